package app.analytics

import android.os.Bundle

/**
 * One analytics channel (Firebase, Kochava, SolarEngine). AnalyticsManager hands every event,
 * user id and user property to each tracker bound into the set by AnalyticsModule.
 */
interface AnalyticsTracker {
    fun logEvent(name: String, bundle: Bundle?)

    fun setUserProperty(name: String, value: String)

    /** An empty id clears the user. */
    fun setUserId(userId: String)
}
