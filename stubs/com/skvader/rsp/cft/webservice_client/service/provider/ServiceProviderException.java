/* Stand-in for the SESP framework's service provider error: a service that can't be registered or made. */
package com.skvader.rsp.cft.webservice_client.service.provider;

public class ServiceProviderException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ServiceProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
