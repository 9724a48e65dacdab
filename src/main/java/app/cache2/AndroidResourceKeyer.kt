/*
 * Builds an image cache key only for data whose c() value is "android.resource", adding the
 * current configuration qualifiers so each configuration gets its own key; all other data gives
 * null.
 */
package app.cache2

import app.util.configurationQualifiers
import coil3.F_2
import coil3.request.Options

internal class AndroidResourceKeyer : Keyer<F_2> {

    override fun key(data: F_2, options: Options): String? {
        if (data.c() != "android.resource") return null

        val qualifiers = configurationQualifiers(options.context.resources.configuration)
        return "$data:$qualifiers"
    }
}
