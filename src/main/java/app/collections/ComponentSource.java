/*
 * Component2 that supplies an array of components, with a default returning the shared empty
 * array.
 */
package app.collections;

import core.Component2;

public interface ComponentSource extends Component2 {
    Component2[] getComponents();

    default Component2[] getComponentsOrEmpty() {
        return EmptyComponents.EMPTY;
    }
}
