/*
 * Factory that ignores the container and returns a new Clock on each create call.
 */
package app.components;

import common.Clock;
import di.ComponentFactoryType;
import di.Container;

public final class BasicComponent implements ComponentFactoryType {
    public BasicComponent() {
    }

    @Override
    public final Object create(Container container) {
        return new Clock();
    }
}
