/*
 * Builds a file cache key that changes when the file's last-modified value changes; it returns
 * null when the data is not a file URI, the option is off, or G_2.d finds no path.
 */
package app.cache2

import app.util.isFileUri
import coil3.F_2
import coil3.G_2
import coil3.request.addLastModifiedToFileCacheKey
import coil3.request.Options
import okio.Path.Companion.toPath

internal class FileLastModifiedKeyer : Keyer<F_2> {

    override fun key(data: F_2, options: Options): String? {
        if (!isFileUri(data)) return null
        if (!options.addLastModifiedToFileCacheKey) return null

        val path = G_2.d(data) ?: return null
        val metadata = options.fileSystem.O(path.toPath())
        val lastModified = metadata.c()

        // For example, data that prints as X with a lastModified value of 1700 gives the key
        // "X-1700".
        return "$data-$lastModified"
    }
}
