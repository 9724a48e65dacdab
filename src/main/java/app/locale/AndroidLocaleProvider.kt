/*
 * Parses language tags into Locales and serves a cached LocaleSettings built from the system
 * locale list. Each getCurrent call reads LocaleList.getDefault() outside the lock, then under the
 * lock compares it with the last list seen and rebuilds the snapshot only on a change, so repeated
 * calls return the same object.
 */
package app.locale

import android.os.LocaleList
import java.util.ArrayList
import java.util.Locale
import sync.LockObject

class AndroidLocaleProvider : LocaleResolver {
    private var lastList: LocaleList? = null
    private var currentSnapshot: LocaleSettings? = null
    private val lock = LockObject()

    override fun parseLocale(s: String): Locale {
        val locale = Locale.forLanguageTag(s)
        // An ill-formed tag yields an empty Locale whose tag is "und"; the fallback hook is
        // called, but that undefined locale is still returned.
        if (locale.toLanguageTag() == "und") {
            LocaleFallback.handleUndefinedLocale()
        }
        return locale
    }

    override fun getCurrent(): LocaleSettings {
        val list = LocaleList.getDefault()
        synchronized(lock) {
            val cached = currentSnapshot
            // Rebuild the snapshot only when the system locale list has changed
            if (cached == null || list != lastList) {
                // The items copy the list in order, so index 0 stays the system's first
                // preference.
                val size = list.size()
                val items = ArrayList<LocaleItem>(size)
                for (i in 0 until size) {
                    items.add(LocaleItem(list.get(i)))
                }
                val settings = LocaleSettings(items)
                lastList = list
                currentSnapshot = settings
                return settings
            }
            return cached
        }
    }
}
