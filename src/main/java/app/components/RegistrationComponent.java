/*
 * Factory that creates a Registration.Dependency pairing the Key class with the container's Store
 * provider; a new one is built on each call.
 */
package app.components;

import di.ComponentFactoryType;
import di.Container;
import remote.Key;
import remote.Registration;
import storage.Store;

public final class RegistrationComponent implements ComponentFactoryType {
    public RegistrationComponent() {
    }

    @Override
    public final Object create(Container container) {
        return new Registration.Dependency(Key.class, container.getProvider(Store.class));
    }
}
