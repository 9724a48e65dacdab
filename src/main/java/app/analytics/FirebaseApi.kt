package app.analytics

import android.os.Bundle

/**
 * The Firebase Analytics calls FirebaseAnalyticsTracker makes; FirebaseTracker forwards them to
 * FirebaseAnalytics.
 */
interface FirebaseApi {
    fun logEvent(name: String, bundle: Bundle?)

    fun setUserProperty(name: String, value: String)

    /** Null clears the user id. */
    fun setUserId(userId: String?)
}
