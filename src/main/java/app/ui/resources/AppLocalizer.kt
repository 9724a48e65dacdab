/*
 * Reads string resources in the first locale set through AppCompatDelegate's application locales,
 * even when the app context's configuration uses another locale. A context for that locale is
 * built on demand and kept, together with its locale, in two volatile fields. getString reads
 * through it and formats via SafeFormatter.
 */
package app.ui.resources

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.Utils
import java.util.Locale

object AppLocalizer {
    @Volatile
    private var cachedContext: Context? = null

    @Volatile
    private var cachedLocale: Locale? = null

    private fun getLocalizedContext(): Context {
        val appContext = Utils.getApp()
        val appLocales = AppCompatDelegate.getApplicationLocales()

        // The app context is returned unchanged when no app locale is set, when the first one is
        // null, or when the configuration already uses it.
        if (appLocales.isEmpty) return appContext

        val appLocale = appLocales.get(0) ?: return appContext
        val configuration = appContext.resources.configuration
        if (configuration.locales[0] == appLocale) return appContext

        // The cached context is reused only while the locale matches; a new app locale replaces
        // both fields.
        val cachedContextValue = cachedContext
        if (cachedContextValue != null && cachedLocale == appLocale) {
            return cachedContextValue
        }

        val newConfig = Configuration(configuration).apply { setLocale(appLocale) }
        val newContext = appContext.createConfigurationContext(newConfig)
        cachedLocale = appLocale
        cachedContext = newContext
        return newContext
    }

    fun getString(id: Int, vararg formatArgs: Any?): String {
        val context = getLocalizedContext()
        // Without args the raw string is returned unformatted, so a literal % in it stays intact.
        if (formatArgs.isEmpty()) {
            return context.getString(id)
        }

        return SafeFormatter.format(context.getString(id), *formatArgs)
    }
}
