/*
 * Takes Dependencies and a raw list of factories and returns an untyped result.
 */
package app.collections;

import java.util.List;
import util.Dependencies;

public interface ComponentInitializer {
    Object initialize(Dependencies deps, List factories);
}
