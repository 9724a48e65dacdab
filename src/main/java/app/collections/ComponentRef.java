/*
 * Holds one Component2 in a final field set by the constructor.
 */
package app.collections;

import core.Component2;

final class ComponentRef {
    public final Component2 component;

    public ComponentRef(Component2 component) {
        super();
        this.component = component;
    }
}
