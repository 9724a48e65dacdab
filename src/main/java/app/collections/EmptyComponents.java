/*
 * Provides a single shared zero-length Component2 array as a constant.
 */
package app.collections;

import core.Component2;

public abstract class EmptyComponents {
    public static final Component2[] EMPTY = new Component2[0];
}
