package app.cache2;

import coil3.request.Options;

public interface Keyer<T> {
    /**
     * Data arrives as the type the implementation names; a raw implementation takes Object and casts it.
     */
    String key(T data, Options options);
}
