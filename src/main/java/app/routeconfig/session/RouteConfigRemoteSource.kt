package app.routeconfig.session

import com.dratera.biubiuclubchat.navigation.routeconfig.RouteConfig

/**
 * Fetches route templates from the server: the whole list, or one page by its key.
 */
interface RouteConfigRemoteSource {
    suspend fun getAllRouteConfigs(): Result<List<RouteConfig>>

    suspend fun getRouteConfig(pageKey: String): Result<RouteConfig>
}
