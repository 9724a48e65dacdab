/*
 * Factory that fetches Context2 from the container and builds a new Store around it on each create
 * call.
 */
package app.components;

import common.Context2;
import di.ComponentFactoryType;
import di.Container;
import storage.Store;

public final class ManagerComponent implements ComponentFactoryType {
    public ManagerComponent() {
    }

    @Override
    public final Object create(Container container) {
        return new Store((Context2) container.get(Context2.class));
    }
}
