package app.route

import android.content.Context

/**
 * Opens the screen of an in-app page route such as "mall/category/5".
 */
interface UriRouteHandler {
    /**
     * Returns true when this handler knows the path and has opened its screen.
     */
    fun handle(context: Context, path: String): Boolean
}
