/* Stand-in for the SESP framework's service provider: hands out one instance of the class registered for each service interface. */
package com.skvader.rsp.cft.webservice_client.service.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceProvider {
    private static final ServiceProvider INSTANCE = new ServiceProvider();

    private final Map<Class<?>, Class<?>> implementations = new ConcurrentHashMap<Class<?>, Class<?>>();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    public void registerService(Class<?> serviceInterface, Class<?> implementation) throws ServiceProviderException {
        if (!serviceInterface.isAssignableFrom(implementation)) {
            throw new ServiceProviderException(implementation + " does not implement " + serviceInterface, null);
        }
        implementations.put(serviceInterface, implementation);
        services.remove(serviceInterface);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceInterface) throws ServiceProviderException {
        Object service = INSTANCE.services.get(serviceInterface);
        if (service == null) {
            Class<?> implementation = INSTANCE.implementations.get(serviceInterface);
            if (implementation == null) {
                throw new ServiceProviderException("No service registered for " + serviceInterface, null);
            }
            try {
                service = implementation.newInstance();
            } catch (Exception e) {
                throw new ServiceProviderException("Cannot create " + implementation, e);
            }
            INSTANCE.services.put(serviceInterface, service);
        }
        return (T) service;
    }
}
