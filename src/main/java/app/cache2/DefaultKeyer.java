/*
 * Builds a cache key from the input's toString; key casts raw data to F_2 first.
 */
package app.cache2;

import coil3.F_2;
import coil3.request.Options;

public final class DefaultKeyer implements Keyer {

    public String keyOf(F_2 input, Options options) {
        return input.toString();
    }
    @Override
    public String key(Object data, Options options) {
        return keyOf((F_2) data, options);
    }
}
