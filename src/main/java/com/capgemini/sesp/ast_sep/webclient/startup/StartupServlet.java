/*
 * Builds the shared AstWebPortalInitializer once, from the properties file named by the
 * SEPWebportalProperties init parameter, then completes normal servlet initialization.
 */
package com.capgemini.sesp.ast_sep.webclient.startup;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Servlet implementation class StartupServlet
 */
public class StartupServlet extends HttpServlet {
	private static final long serialVersionUID = 5035800864322141180L;
	private static AstWebPortalInitializer server = null;

	

	@Override
	public void init(ServletConfig config) throws ServletException {
		// Locking on the class stops two servlet instances from both building the static
		// initializer. A failure is rethrown as a ServletException and leaves server null, so a
		// later init tries again.
		synchronized (StartupServlet.class) {
			if (server == null) {
				try {
					String propName = "SEPWebportalProperties";
					String propertiesFile = config.getInitParameter(propName);
					server = new AstWebPortalInitializer(propertiesFile);
				} catch (Throwable e) {
					throw new ServletException(e);
				}
			}
		}
		super.init(config);
	}


}
