/*
 * Factory that builds a new Registry from the container's provider for Clock, rather than from a
 * Clock instance itself.
 */
package app.components;

import common.Clock;
import common.Registry;
import di.ComponentFactoryType;
import di.Container;

public final class ProviderComponent implements ComponentFactoryType {
    public ProviderComponent() {
    }

    @Override
    public final Object create(Container container) {
        return new Registry(container.getProvider(Clock.class));
    }
}
