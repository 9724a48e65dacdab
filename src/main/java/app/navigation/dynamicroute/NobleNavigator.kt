package app.navigation.dynamicroute

import android.content.Context
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity
import timber.log.Timber

/**
 * Opens the noble page, a server-configured H5 route, optionally on one noble.
 */
object NobleNavigator {
    private const val PAGE_KEY = "H5_HASH_NOBLE"

    /**
     * Asks the activity to open the route; only activities built on BaseActivity host route requests.
     */
    fun navigate(context: Context, source: String, nobleId: String?) {
        val activity = context as? BaseActivity
        if (activity == null) {
            Timber.w("[DynamicRouteEntry] NOBLE_SKIPPED source=%s reason=no_route_host", source)
            return
        }
        activity.openDynamicRoute(DynamicRouteRequest(PAGE_KEY, R.string.noble, entry = source, source = source, extra = nobleId))
    }

    fun open(activity: Context, source: String, nobleId: String?) = navigate(activity, source, nobleId)

    @Composable
    fun rememberNobleAction(entry: String, source: String = entry, nobleId: String? = null): () -> Unit =
        rememberDynamicRouteAction(PAGE_KEY, R.string.noble, entry, source, nobleId)
}
