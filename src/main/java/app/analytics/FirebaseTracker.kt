/*
 * FirebaseApi implementation that passes each call unchanged to a FirebaseAnalytics instance, with
 * no filtering; a null user id is passed through as is.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** 产线：直接转发 [FirebaseAnalytics]。 */
internal class FirebaseTracker(private val analytics: FirebaseAnalytics) : FirebaseApi {
    override fun logEvent(name: String, bundle: Bundle?) {
        analytics.logEvent(name, bundle)
    }

    override fun setUserProperty(name: String, value: String) {
        analytics.setUserProperty(name, value)
    }

    override fun setUserId(userId: String?) {
        analytics.setUserId(userId)
    }
}
