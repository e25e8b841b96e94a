/*
 * Stand-in for the SESP AST framework's installer of its own client services. The portal calls none of
 * those services through the service provider, so there is nothing here to register.
 */
package com.skvader.rsp.ast_sep.webservice_client.service.installer;

public class ServiceInstallerAstSp {
    public static void init() {
    }
}
