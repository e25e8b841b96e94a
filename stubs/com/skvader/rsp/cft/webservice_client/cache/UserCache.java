/* Stand-in for the SESP framework's user cache: reads a user and its domains from the users, user_domain and domain tables. */
package com.skvader.rsp.cft.webservice_client.cache;

import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.to.cft.view.UserDomainTO;
import com.skvader.rsp.cft.webservice_client.bean.to.custom.SystemUserTO;

public class UserCache {
    private static final UserCache INSTANCE = new UserCache();

    public static UserCache getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public SystemUserTO getUserInformation(String userName) throws Exception {
        long tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
        TransactionManager tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(null, tid);
        tm.beginTransaction(tid);
        try {
            SystemUserTO user = (SystemUserTO) DatabaseUtils.queryOne(
                    "SELECT id, user_name, first_name, last_name FROM users WHERE user_name = ?", SystemUserTO.class, tm, userName);
            if (user == null) {
                throw new SecurityException("Unknown user " + userName);
            }
            user.setUserDomains(DatabaseUtils.query("SELECT d.id, d.name, d.data_domain FROM user_domain ud JOIN domain d ON d.id = ud.id_domain"
                    + " WHERE ud.id_user = ? ORDER BY d.id", UserDomainTO.class, tm, user.getId()));
            return user;
        } finally {
            tm.endTransaction(tid);
        }
    }
}
