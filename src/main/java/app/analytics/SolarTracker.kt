/*
 * Maps a fixed set of event names onto the SolarEngine tracker and ignores every other name and
 * all user properties. setUserId logs in with the given id.
 */
package app.analytics

import android.os.Bundle
import com.dratera.biubiuclubchat.manager.SolarEngineTracker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SolarTracker @Inject constructor(
    private val solar: SolarEngineTracker
) : AnalyticsTracker {

    override fun logEvent(name: String, bundle: Bundle?) {
        when (name) {
            "sign_up" -> {
                // Unlike the Kochava mapping, sign_up forwards the method string, which is empty
                // when the bundle or the key is missing.
                val method = bundle?.getString("method").orEmpty()
                solar.trackRegistration(method)
            }

            "recharge_arrived" -> {
                // A null bundle gives a value of 0.0 and a currency of USD. getDouble itself
                // returns 0.0 for an absent key.
                val value = bundle?.getDouble("value") ?: 0.0
                val currency = bundle?.getString("currency") ?: "USD"
                val orderId = bundle?.getString("order_id").orEmpty()
                solar.trackPurchase(value, currency, orderId)
            }

            "take_mic" -> {
                // room_id is included only when it is present and non-empty; otherwise an empty
                // map is sent.
                val extra = buildMap<String, String> {
                    bundle?.getString("room_id")?.takeIf { it.isNotEmpty() }?.let { put("room_id", it) }
                }
                solar.trackCustomEvent("take_mic", extra)
            }

            "face_auth_success" -> {
                solar.trackCustomEvent("face_auth_success")
            }

            "video_room_enter_1",
            "video_room_enter_3",
            "video_room_stay_5min",
            "video_room_stay_10min",
            "video_room_stay_total_10min" -> solar.trackCustomEvent(name)

            else -> Unit
        }
    }

    /**
     * Does nothing, so user properties never reach SolarEngine.
     */
    override fun setUserProperty(name: String, value: String) {
    }

    override fun setUserId(userId: String) {
        // Empty ids are passed to login unchanged; there is no separate clear path.
        solar.login(userId)
    }
}
