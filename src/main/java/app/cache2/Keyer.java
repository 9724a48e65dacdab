package app.cache2;

import coil3.request.Options;

public interface Keyer {
    /**
     * Data arrives as Object; implementations cast it to the type they expect.
     */
    String key(Object data, Options options);
}
