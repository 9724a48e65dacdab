/*
 * Single-method contract that builds a Component2 from the given Dependencies.
 */
package app.collections;

import core.Component2;
import util.Dependencies;

public interface ComponentFactory {
    Component2 create(Dependencies deps);
}
