package app.navigation.dynamicroute

import androidx.annotation.StringRes

/**
 * One request to open a server-configured route from an activity (see BaseActivity.openDynamicRoute).
 * Each instance is a new request: two requests with the same values both open the route.
 */
class DynamicRouteRequest(
    val pageKey: String,
    @StringRes val titleRes: Int,
    val entry: String,
    val source: String = "other",
    val extra: String? = null,
)
