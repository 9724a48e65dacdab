/*
 * Single-method contract that returns a raw, untyped Set of components.
 */
package app.collections;

import java.util.Set;

public interface ComponentRegistry {
    Set getComponents();
}
