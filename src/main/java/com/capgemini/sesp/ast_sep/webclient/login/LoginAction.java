/*
 * Handles web client login by validating the submitted username and password, then filling the
 * session with the user object, name, permitted function ids and domain lists. It also puts the
 * map server URL parameter into application scope. execute drives the steps in order, and
 * buildUserSessionCache runs findUserFunctions and loadStaticProperties in one transaction. The
 * function list it stores is what both the final check here and AuthorizationInterceptor read. Any
 * failure, including a missing web client login function, returns ERROR with an action error
 * message.
 */
package com.capgemini.sesp.ast_sep.webclient.login;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.ast_sep.common.datainterface.database.DatabaseConstantsAstSep;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseConstantsCft;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.datainterface.database.dao.TableDAO;
import com.skvader.rsp.cft.common.datainterface.database.dao.factory.TableDAOFactory;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.common.to.cft.table.RoleFunctionTO;
import com.skvader.rsp.cft.common.to.cft.table.RoleTO;
import com.skvader.rsp.cft.common.to.cft.table.SystemParameterTO;
import com.skvader.rsp.cft.common.to.cft.table.UserRoleTO;
import com.skvader.rsp.cft.common.to.cft.view.UserDomainTO;
import com.skvader.rsp.cft.webservice_client.bean.to.custom.SystemUserTO;
import com.skvader.rsp.cft.webservice_client.cache.UserCache;
import com.skvader.rsp.cft.webservice_client.interceptor.ClientWebServiceAuthenticationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginAction extends ActionSupport
{
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = -6078089442110687755L;
    /**
     * Filled through the setters from the login request before execute runs.
     */
    private String            username;
    private String            password;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * User Login on the Web Client Application. <br/>
     * <ul>
     * <li>W1_ Check of the login and password</li>
     * <li>W2_ Fill the system user cache and the static properties cache</li>
     * <li>W3_ Verification of the user's functions for the WebClient acess</li>
     * </ul>
     */
    @Override
    public String execute()
    {
        try
        {
            // Credentials are checked first; anything thrown here is caught below and reported as
            // a wrong username or password.
            ClientWebServiceAuthenticationCallback.validateUser(username, password);

            UserCache userCache = UserCache.getInstance();
            SystemUserTO systemUser = userCache.getUserInformation(username);

            Map session = (Map) ActionContext.getContext().get("session");
            // 2 - Fill the user's session cache
            session.put("sessionuser", systemUser);
            session.put("username", systemUser.getUserName());

            // Must run before the check below, because it writes or removes the
            // "sessionuserfunctions" entry that the check reads.
            buildUserSessionCache(systemUser);

            //3- Filled user domains
            buildUserDomains(systemUser);

            // 4- User Function control for Web Client Service's Access
            if (isUserAutorizedToUseThisApplication((List<Long>) session.get("sessionuserfunctions")))
            {
                return SUCCESS;
            }
            else
            {
                addActionError(getText("webportal.error.notauthorized"));
                return ERROR;
            }
        }
        catch (SecurityException e)
        {
            addActionError(getText("webportal.error.wrongusernamepwd"));
            return ERROR;
        }
        catch (Exception e)
        {
            // Every other failure, including the RuntimeException wrapped by
            // buildUserSessionCache, gets the same wrong-credentials message.
            addActionError(getText("webportal.error.wrongusernamepwd"));
            return ERROR;
        }
    }

    /**
     * function that initialize the user session cache : the list of functions, and the static properties.
     * 
     * @param user
     *            <code>SystemUserTO</code> object that contains the connected user information.
     * @throws Exception
     */
    private void buildUserSessionCache(SystemUserTO user) throws Exception
    {
        // -1 marks that no transaction id has been obtained yet.
        long tid = -1;
        TransactionManager tm = null;

        try
        {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Both lookups below share this transaction; it is rolled back on failure and ended in
            // the finally block whenever tm exists.
            tm.beginTransaction(tid);

            // Get the functions attached to the user roles.
            List<Long> idFunctionTs = findUserFunctions(user.getId(), tm);
            // An empty result removes the session entry instead of storing an empty list, so later
            // checks see null: the login check then refuses, and the interceptor lets only null or
            // -300 ids through.
            if (idFunctionTs.size() > 0)
            {
                Map session = (Map) ActionContext.getContext().get("session");
                session.put("sessionuserfunctions", idFunctionTs);
            }
            else
            {
                ((Map) ActionContext.getContext().get("session")).remove("sessionuserfunctions");
            }

            // load static Properties
            loadStaticProperties(tm);

        }
        catch (SecurityException e)
        {
            if (tm != null)
            {
                tm.rollbackTransaction(tid);
            }
            SystemLogger.getLogger(ErrorGroup.APPLICATION, LoginAction.class).log(LogLevel.ERROR, e);
            // Rethrown unchanged after rollback and logging, while other exceptions are wrapped.
            throw e;
        }
        catch (Exception e)
        {
            if (tm != null)
            {
                tm.rollbackTransaction(tid);
            }
            SystemLogger.getLogger(ErrorGroup.APPLICATION, LoginAction.class).log(LogLevel.ERROR, e, "User authentication error ( buildUserSessionCache )");
            throw new RuntimeException(e);
        }
        finally
        {
            if (tm != null)
            {
                tm.endTransaction(tid);
            }
        }
    }

    /**
     * True only when the list contains the web client login function id; a null list, as left for
     * users without functions, returns false.
     */
    private boolean isUserAutorizedToUseThisApplication(List<Long> userFunctions) throws Exception
    {
        // A user without any active function is not authorized
        if (userFunctions == null)
        {
            return false;
        }
        boolean blnFunctionFound = false;
        for (Long idFunction : userFunctions)
        {
            if (idFunction.equals(DatabaseConstantsCft.CONSTANTS().FUNCTION_T__LOGIN_WEB_CLIENT))
            {
                blnFunctionFound = true;
            }
        }

        if (blnFunctionFound)
        {
            return true;
        }
        return false;
    }

    /**
     * Function that returns the listing of the functions associted to a given user. <br/>
     * Only functions of enabled roles are returned.
     * 
     * @param idUser
     * @param tm
     * @return <code>List<Long></code> ListIdFunction
     * @throws Exception
     */
    public List<Long> findUserFunctions(Long idUser, TransactionManager tm) throws Exception
    {
        // Walks the user's roles, then each role's function rows, keeping functions whose role is
        // system-enabled; null DAO results count as no rows.
        List<UserRoleTO> userRoleTOs = TableDAOFactory.getTableDAO(UserRoleTO.class).find(tm, "id_user", TableDAO.Operator.EQUAL, idUser);

        List<Long> idFunctionTs = new ArrayList<Long>();
        if (userRoleTOs != null)
        {
            for (UserRoleTO userRoleTO : userRoleTOs)
            {
                List<RoleFunctionTO> roleFunctionTOs = TableDAOFactory.getTableDAO(RoleFunctionTO.class).find(tm, "id_role", TableDAO.Operator.EQUAL, userRoleTO.getIdRole());
                if (roleFunctionTOs != null)
                {
                    for (RoleFunctionTO roleFunctionTO : roleFunctionTOs)
                    {
                        // The role is fetched again for every function row. For example, role A
                        // enabled with functions 1 and 2 and role B disabled with function 3 give
                        // [1, 2].
                        RoleTO role = TableDAOFactory.getTableDAO(RoleTO.class).findOne(tm, "id", TableDAO.Operator.EQUAL, roleFunctionTO.getIdRole());
                        boolean isRoleActive = role.getSystemEnabled().equals(DatabaseConstantsCft.CONSTANTS().SYSTEM_BOOLEAN_T__TRUE);
                        if (isRoleActive)
                        {
                            // A function shared by two enabled roles is added twice; the callers
                            // only test membership.
                            idFunctionTs.add(roleFunctionTO.getIdFunctionT());
                        }
                    }
                }
            }
        }

        return idFunctionTs;
    }

    /**
     * Fill the user's session cache with the user's domains.
     * 
     * @param systemUser
     *            <code>SystemUserTO</code> object that contains the connected user information.
     * @throws Exception
     */
    private void buildUserDomains(SystemUserTO systemUser) throws Exception
    {
        List<UserDomainTO> userDomains = systemUser.getUserDomains();

        // Both become comma-separated id lists and stay empty when the user has no domains.
        String strfilteredUsrDomains = "";
        String strUsrDomains = "";

        for (UserDomainTO udTO : userDomains)
        {
            // Only domains whose data-domain value is 1 go into the filtered list, while every
            // domain goes into the full list.
            if (udTO.getDataDomain() == 1)
            {
                strfilteredUsrDomains += udTO.getId() + ",";
            }
            strUsrDomains += udTO.getId() + ",";
        }  

        // Drops the trailing comma. For example, domains 4 and 9 with only 9 flagged give "4,9"
        // and "9".
        if (strUsrDomains.length() > 0)
        {
            strUsrDomains = strUsrDomains.substring(0, (strUsrDomains.length() - 1));
        }
        if (strfilteredUsrDomains.length() > 0)
        {
            strfilteredUsrDomains = strfilteredUsrDomains.substring(0, (strfilteredUsrDomains.length() - 1));
        }

        Map session = (Map) ActionContext.getContext().get("session");
        session.put("filtereduserdomains", strfilteredUsrDomains);
        session.put("userdomains", strUsrDomains);
      
    }

    /**
     * Fill in the Applicaiton cache the map server URL system parameter to use in the WebClient
     * 
     * @param tm
     */
    public void loadStaticProperties(TransactionManager tm) throws Exception
    {
        // Application scope is shared by all sessions, so each login overwrites the same entry.
        Map<String, String> application = (Map<String, String>) ActionContext.getContext().get("application");

        SystemParameterTO spTO = TableDAOFactory.getTableDAO(SystemParameterTO.class).findOne(tm, "id", TableDAO.Operator.EQUAL, DatabaseConstantsAstSep.CONSTANTS().SYSTEM_PARAMETER__MAP_SERVER_URL);
        if (spTO != null)
        {
            // Keyed by the parameter's code, not its id; a missing parameter leaves the map
            // unchanged.
            application.put(spTO.getCode(), spTO.getValue());
        }
    }
    
   
    
}
