/*
 * Logs users in through the real login action and its interceptors and checks where each user
 * lands: the menu with the session filled, or the login page with an action error. Three users
 * share one password, and their roles and role functions decide the outcome. logIn answers the
 * action errors of the last action.
 */
package com.capgemini.sesp.ast_sep.webclient.login;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.webservice_client.bean.to.custom.SystemUserTO;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActionTest extends PortalTestCase {

    /** Users and roles; the tests start logged out, without the session that PortalTestCase gives each test. */
    @Before
    public void users() throws Exception {
        // Invalidating the session drops the attributes that PortalTestCase's loggedIn has just
        // set, so no test starts with functions already granted.
        request.getSession().invalidate();
        clear("users", "user_domain", "domain", "role", "role_function", "user_role", "system_parameter");
        // Each stored password is the hex SHA-256 of secret. anna has enabled role 1 with function
        // 2, plus domains 1 and 2, of which only domain 1 is a data domain. bo reaches function 2
        // only through disabled role 2 and gets function 1 through role 3. cai has only the
        // disabled role.
        sql("INSERT INTO domain (id, name, data_domain) VALUES (1, 'North', 1), (2, 'Archive', 0)",
            "INSERT INTO users (id, user_name, password) VALUES (7, 'anna', RAWTOHEX(HASH('SHA-256', 'secret'))),"
                + " (8, 'bo', RAWTOHEX(HASH('SHA-256', 'secret'))), (9, 'cai', RAWTOHEX(HASH('SHA-256', 'secret')))",
            "INSERT INTO user_domain (id_user, id_domain) VALUES (7, 1), (7, 2)",
            "INSERT INTO role (id, name, system_enabled) VALUES (1, 'Web', 1), (2, 'Disabled web', 0), (3, 'Client', 1)",
            "INSERT INTO role_function (id_role, id_function_t) VALUES (1, 2), (2, 2), (3, 1)",
            "INSERT INTO user_role (id_user, id_role) VALUES (7, 1), (8, 2), (8, 3), (9, 2)",
            "INSERT INTO system_parameter (id, code, value) VALUES (1, 'MAP_SERVER_URL', 'http://maps.test/')");
    }

    private String logIn(String user, String password) throws Exception {
        request.setParameter("username", user);
        request.setParameter("password", password);
        executeAction("/login.action");
        // After execution the top of the value stack is the action, and its error list is answered
        // as text, which is [] when empty.
        return ((ActionSupport) findValueAfterExecute("top")).getActionErrors().toString();
    }

    @Test
    public void userWithTheWebFunctionLandsOnTheMenuWithSessionFilled() throws Exception {
        assertEquals("[]", logIn("anna", "secret"));
        assertEquals("/menu.action", response.getRedirectedUrl());
        assertEquals("anna", request.getSession().getAttribute("username"));
        assertEquals(7L, ((SystemUserTO) request.getSession().getAttribute("sessionuser")).getId().longValue());
        // anna gets function 2 alone. userdomains lists both of her domains, while
        // filtereduserdomains keeps only domain 1, whose data_domain is 1.
        assertEquals(Arrays.asList(2L), request.getSession().getAttribute("sessionuserfunctions"));
        assertEquals("1,2", request.getSession().getAttribute("userdomains"));
        assertEquals("1", request.getSession().getAttribute("filtereduserdomains"));
        assertEquals("http://maps.test/", servletContext.getAttribute("MAP_SERVER_URL"));

        // A fresh response starts without the login redirect, so the forwarded URL checked next
        // comes from the menu action alone.
        response = new MockHttpServletResponse();
        executeAction("/menu.action");
        assertEquals("/WEB-INF/pages/menu.jsp", response.getForwardedUrl());
    }

    @Test
    public void wrongPasswordOrUnknownUserStaysOnTheLoginPage() throws Exception {
        assertEquals("[Wrong user name or password.]", logIn("anna", "Secret"));
        assertEquals("/login.jsp", response.getForwardedUrl());
        assertNull(request.getSession().getAttribute("sessionuser"));
        assertEquals("[Wrong user name or password.]", logIn("nobody", "secret"));
    }

    @Test
    public void userWhoseEnabledRolesLackTheWebFunctionIsNotAuthorized() throws Exception {
        assertEquals("[You are not authorized to use this function.]", logIn("bo", "secret"));
        assertEquals("/login.jsp", response.getForwardedUrl());
        // Function 1 from bo's enabled role 3 is still stored even though the login fails, while
        // function 2 from the disabled role is not.
        assertEquals(Arrays.asList(1L), request.getSession().getAttribute("sessionuserfunctions"));
    }

    @Test
    public void userWithoutActiveFunctionsDoesNotKeepTheFunctionsOfAnEarlierLoginOnTheSession() throws Exception {
        assertEquals("[]", logIn("anna", "secret"));
        response = new MockHttpServletResponse();
        // cai has no enabled role, so the session must not keep anna's functions from the earlier
        // login on the same request's session.
        logIn("cai", "secret");
        assertEquals("/login.jsp", response.getForwardedUrl());
        assertNull(request.getSession().getAttribute("sessionuserfunctions"));
    }

    @Test
    public void interceptorSendsARequestWithoutTheFunctionsToTheLoginPage() throws Exception {
        executeAction("/menu.action");
        assertEquals("/login.jsp", response.getForwardedUrl());
        // The action error holds the message key, not its translated text.
        assertTrue(((ActionSupport) findValueAfterExecute("top")).getActionErrors().contains("webportal.error.notauthorized"));
    }

    @Test
    public void setLocaleStoresTheLocaleInTheSession() throws Exception {
        request.setParameter("localeId", "sv");
        executeAction("/setLocale.action");
        assertEquals("sv", request.getSession().getAttribute("I18N_LOCALE"));
    }
}
