/*
 * Factory that asks the container for the set of Registration.Dependency entries and wraps that
 * set in a new Registration.
 */
package app.components;

import di.ComponentFactoryType;
import di.Container;
import java.util.Set;
import remote.Registration;

public final class SetComponent implements ComponentFactoryType {
    public SetComponent() {
    }

    @Override
    public final Object create(Container container) {
        Set set = container.getSet(Registration.Dependency.class);
        return new Registration(set);
    }
}
