/*
 * Hands out the one preferences DataStore named route_config_templates, which the property
 * delegate creates once per process.
 */
package app.routeconfig.session

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

object RouteConfigStores {
    fun getRouteConfigStore(context: Context) = context.routeConfigPreferences

    private val Context.routeConfigPreferences by preferencesDataStore(
        name = "route_config_templates",
    )
}
