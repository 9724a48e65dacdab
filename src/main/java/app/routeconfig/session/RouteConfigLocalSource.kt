package app.routeconfig.session

import com.dratera.biubiuclubchat.navigation.routeconfig.RouteSnapshot

/**
 * Keeps the last fetched route snapshot on the device.
 */
interface RouteConfigLocalSource {
    suspend fun readSnapshot(): RouteSnapshot?

    suspend fun saveSnapshot(snapshot: RouteSnapshot)
}
