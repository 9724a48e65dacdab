/*
 * Factory that ignores the container and returns whatever ComponentDefaults.create produces on
 * each call.
 */
package app.components;

import common.ComponentDefaults;
import di.ComponentFactoryType;
import di.Container;

public final class StaticComponent implements ComponentFactoryType {
    public StaticComponent() {
    }

    @Override
    public final Object create(Container container) {
        return ComponentDefaults.create();
    }
}
