package com.capgemini.sesp.ast_sep.webclient.startup;

import com.capgemini.sesp.ast_sep.webclient.service.installler.ServiceInstallerWebportalAst;
import com.skvader.rsp.ast_sep.common.datainterface.database.DatabaseConstantsAstSep;
import com.skvader.rsp.ast_sep.webservice_client.service.installer.ServiceInstallerAstSp;
import com.skvader.rsp.cft.common.AbstractServer;
import com.skvader.rsp.cft.webservice_client.service.installler.ServiceInstallerCft;

/*
 * Initializes the server from the given properties file and installs
 * the services and database constants used by the webportal.
 */
public class AstWebPortalInitializer extends AbstractServer {


	/**
	 * Runs after the superclass has loaded the properties file. Installers run in this fixed
	 * order: Cft, AstSp, then webportal.
	 */
	public AstWebPortalInitializer(String propertiesFile) {
		super(propertiesFile);
		ServiceInstallerCft.init();
		ServiceInstallerAstSp.init();
		ServiceInstallerWebportalAst.init();
		// Called only for its side effect; the returned value is not kept.
		DatabaseConstantsAstSep.CONSTANTS();
	}

}
