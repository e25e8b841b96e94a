package com.capgemini.sesp.ast_sep.webclient;

import com.capgemini.sesp.ast_sep.webclient.startup.StartupServlet;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.BeforeClass;
import org.springframework.mock.web.MockServletConfig;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

/**
 * Runs actions through Struts with struts.xml, the interceptors and the services that the portal's own
 * start (StartupServlet) installs, on the in-memory database of the test settings.
 */
public abstract class PortalTestCase extends StrutsJUnit4TestCase<Object> {

    @BeforeClass
    public static void startPortal() throws Exception {
        MockServletConfig config = new MockServletConfig();
        config.addInitParameter("SEPWebportalProperties", "sesp-webportal-test.properties");
        new StartupServlet().init(config);
    }

    /** Runs SQL statements on the portal's database. */
    protected static void sql(String... statements) throws Exception {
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
            sql("DELETE FROM " + table);
        }
    }

    /** The session that a login of a web user of domains 1 and 2 leaves (data domain 1). */
    protected void loggedIn() {
        request.getSession().setAttribute("sessionuserfunctions", Arrays.asList(1L, 2L));
        request.getSession().setAttribute("userdomains", "1,2");
        request.getSession().setAttribute("filtereduserdomains", "1");
    }
}
