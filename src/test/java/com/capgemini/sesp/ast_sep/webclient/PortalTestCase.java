package com.capgemini.sesp.ast_sep.webclient;

import com.capgemini.sesp.ast_sep.webclient.startup.StartupServlet;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import javax.servlet.ServletException;

/**
 * Runs actions through Struts with struts.xml, the interceptors and the services that the portal's own
 * start (StartupServlet) installs, on the in-memory database of the test settings.
 */
public abstract class PortalTestCase extends StrutsJUnit4TestCase<Object> {

    /**
     * Runs once per test class, before any instance exists. Every test of the class shares the
     * database and services this start installs.
     */
    @BeforeClass
    public static void startPortal() throws Exception {
        MockServletConfig config = new MockServletConfig();
        // The properties file named here decides which database and settings the portal starts
        // with.
        config.addInitParameter("SEPWebportalProperties", "sesp-webportal-test.properties");
        new StartupServlet().init(config);
    }

    /** Runs SQL statements on the portal's database. */
    protected static void sql(String... statements) throws Exception {
        // Each call opens its own connection and closes it after the last statement. Statements
        // run in the order given, and the first failing one throws and skips the rest.
        try (Connection connection = DatabaseAccessorFactory.getDatabaseAccessor().openConnection();
             Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
    }

    /** Empties tables before a test writes its rows. */
    protected static void clear(String... tables) throws Exception {
        for (String table : tables) {
            // The table name goes into the SQL as written, so a name such as cft.[case] must
            // already be in the form the database accepts.
            sql("DELETE FROM " + table);
        }
    }

    /** The session that a login of a web user of domains 1 and 2 leaves (data domain 1): each test starts in it. */
    @Before
    public void loggedIn() {
        // These three attributes are what the access interceptor and the domain filters read.
        // Without them an action answers with the login page.
        request.getSession().setAttribute("sessionuserfunctions", Arrays.asList(1L, 2L));
        request.getSession().setAttribute("userdomains", "1,2");
        request.getSession().setAttribute("filtereduserdomains", "1");
    }

    /**
     * Runs an action on a fresh response with just the given parameters (name, value, ...; a null value leaves the
     * name out) and answers the body it wrote, an error answer as well: the status stays in response.
     */
    protected String run(String uri, String... parameterPairs) throws Exception {
        // A fresh response keeps the status, body and forward of an earlier run from leaking into
        // this one.
        response = new MockHttpServletResponse();
        // Parameters of an earlier run in the same test would otherwise carry over.
        request.removeAllParameters();
        // Parameters come in name, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < parameterPairs.length; i += 2) {
            if (parameterPairs[i + 1] == null) {
                request.removeParameter(parameterPairs[i]);
            } else {
                request.setParameter(parameterPairs[i], parameterPairs[i + 1]);
            }
        }
        try {
            return executeAction(uri);
        } catch (ServletException errorStatus) {
            return response.getContentAsString();
        }
    }

    /** The status of the last action and the body it wrote, as "404 No data". */
    protected String withStatus(String body) {
        return response.getStatus() + " " + body;
    }
}
