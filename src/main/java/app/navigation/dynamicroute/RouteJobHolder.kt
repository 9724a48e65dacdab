package app.navigation.dynamicroute

import kotlinx.coroutines.Job

/**
 * The route fetch running for one lifecycle, and the token of the request that owns it.
 */
class RouteJobHolder {
    var job: Job? = null
    var token: Any? = null
}
