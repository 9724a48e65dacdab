/*
 * Forwards each analytics call to every injected AnalyticsTracker in set iteration order. Each
 * tracker's call is wrapped separately, so an exception from one tracker is logged and the
 * remaining trackers still receive the call. @JvmSuppressWildcards keeps the constructor
 * parameter's Java type as Set<AnalyticsTracker> rather than a wildcard set.
 */
package app.analytics

import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AnalyticsManager @Inject constructor(
    private val trackers: Set<@JvmSuppressWildcards AnalyticsTracker>
) {
    fun trackEvent(name: String, params: Bundle? = null) {
        trackers.forEach {
            try {
                // params may be null and is passed through as-is to every tracker.
                it.logEvent(name, params)
            } catch (e: Exception) {
                Timber.e(e, "AnalyticsManager: Failed to log event " + name + " for tracker " + it.javaClass.simpleName)
            }
        }
    }
    
    fun setUserId(userId: String) {
        trackers.forEach {
            try {
                it.setUserId(userId)
            } catch (e: Exception) {
                Timber.e(e, "AnalyticsManager: setUserId failed for " + it.javaClass.simpleName)
            }
        }
    }
    
    fun setUserProperty(name: String, value: String) {
        trackers.forEach {
            try {
                it.setUserProperty(name, value)
            } catch (e: Exception) {
                Timber.e(e, "AnalyticsManager: setUserProperty failed for " + it.javaClass.simpleName)
            }
        }
    }
}
