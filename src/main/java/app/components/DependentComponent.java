/*
 * Factory that fetches ComponentDefaults from the container and passes it to a new Handler2 on
 * each create call.
 */
package app.components;

import common.ComponentDefaults;
import common.Handler2;
import di.ComponentFactoryType;
import di.Container;

public final class DependentComponent implements ComponentFactoryType {
    public DependentComponent() {
    }

    @Override
    public final Object create(Container container) {
        return new Handler2((ComponentDefaults) container.get(ComponentDefaults.class));
    }
}
