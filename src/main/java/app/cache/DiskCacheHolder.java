/*
 * Supplies a single disk cache through a static getter; getDiskCache reads the held lazy value,
 * whose initializer builds the cache with createDiskCache.
 */
package app.cache;

import gd.o_2;
import gd.p_2;

import okio.k_2;

public abstract class DiskCacheHolder {

    // Created on first access and shared afterwards.
    private static final o_2 diskCacheLazy = p_2.b(() -> {
        return DiskCacheHolder.createDiskCache();
    });

    private static final Cache createDiskCache() {
        // The directory comes from k_2.c with the fixed name coil3_disk_cache.
        return new Cache.GameUiState().directory(k_2.c.l("coil3_disk_cache")).build();
    }

    private static final Cache readDiskCache() {
        return (Cache) diskCacheLazy.getValue();
    }

    public static final Cache getDiskCache() {
        return readDiskCache();
    }
}
