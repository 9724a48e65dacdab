/*
 * Fetches route configs through the executor. Responses without data, or single routes that fail
 * validation, become failed results instead of values.
 */
package app.routeconfig.session

import com.dratera.biubiuclubchat.network.GlobalApiService
import com.dratera.biubiuclubchat.repository.ApiCallExecutor
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RouteConfigRemoteRepository @Inject constructor(
    private val api: GlobalApiService,
    private val executor: ApiCallExecutor,
) : RouteConfigRemoteSource {
    override suspend fun getAllRouteConfigs() = executor.execute(
        0,
        caller = "RouteConfig.all",
    ) {
        // An empty parameter map is passed, so no page key narrows this request.
        api.getRouteConfigs(emptyMap())
    }.mapCatching { response ->
        response.data ?: throw IllegalArgumentException("Missing route list")
    }

    override suspend fun getRouteConfig(pageKey: String) = executor.execute(
        0,
        caller = "RouteConfig.single",
    ) {
        api.getRouteConfig(mapOf("page_key" to pageKey))
    }.mapCatching { response ->
        val route = response.data ?: throw IllegalArgumentException("Missing route")
        // The route must match the requested page and carry a usable jump target.
        if (route.pageKey != pageKey ||
            route.jumpData.url.isBlank() ||
            route.jumpData.method !in setOf("inner", "outer", "page")
        ) {
            // Throwing inside mapCatching makes the result a failure that carries this exception.
            // For example, a route whose method is "web" fails here even if its URL is set.
            throw IllegalArgumentException("Invalid route")
        }
        route
    }
}
