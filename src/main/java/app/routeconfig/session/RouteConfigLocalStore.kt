/*
 * Stores one route snapshot as JSON under a single string key in the shared route-config
 * DataStore, and reads it back with Gson. Each read takes the first emitted preferences value. It
 * returns what is stored at the time of the call and does not watch for later changes.
 */
package app.routeconfig.session

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dratera.biubiuclubchat.navigation.routeconfig.RouteSnapshot
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RouteConfigLocalStore @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
) : RouteConfigLocalSource {
    private val snapshotKey = stringPreferencesKey("snapshot_https://app-api.example")

    // A snapshot that cannot be parsed is treated as missing.
    override suspend fun readSnapshot(): RouteSnapshot? =
        RouteConfigStores.getRouteConfigStore(context).data.first()[snapshotKey]?.let {
            runCatching { gson.fromJson(it, RouteSnapshot::class.java) }.getOrNull()
        }

    override suspend fun saveSnapshot(snapshot: RouteSnapshot) {
        // Each save replaces the stored JSON under the same key, so only the latest snapshot is
        // kept.
        RouteConfigStores.getRouteConfigStore(context).edit {
            it[snapshotKey] = gson.toJson(snapshot)
        }
    }
}
