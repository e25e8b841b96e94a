/* Stand-in for the SESP framework's DAO factory: maps a TO class to the table named by its class name less TO, in snake case (UserRoleTO -> user_role). */
package com.skvader.rsp.cft.common.datainterface.database.dao.factory;

import com.skvader.rsp.cft.common.datainterface.database.dao.TableDAO;

public class TableDAOFactory {
    public static <T> TableDAO<T> getTableDAO(Class<T> type) {
        String name = type.getSimpleName().replaceAll("TO$", "");
        return new TableDAO<T>(type, name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase());
    }
}
