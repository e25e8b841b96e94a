/*
 * Stand-in for the SESP framework's installer of its own client services. The portal calls none of
 * those services through the service provider, so there is nothing here to register.
 */
package com.skvader.rsp.cft.webservice_client.service.installler;

public class ServiceInstallerCft {
    public static void init() {
    }
}
