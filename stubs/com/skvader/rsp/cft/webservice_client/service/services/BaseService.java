/* Stand-in for the SESP framework's marker interface of the services that the service provider hands out. */
package com.skvader.rsp.cft.webservice_client.service.services;

public interface BaseService {
}
