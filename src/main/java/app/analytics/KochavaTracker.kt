/*
 * Translates the app's generic name-plus-Bundle events into calls on the Kochava manager. Only a
 * fixed set of names is forwarded, and all other names are silently ignored. User properties are
 * dropped, and setUserId links the id through registerIdentityLink.
 */
package app.analytics

import android.os.Bundle
import com.dratera.biubiuclubchat.manager.KochavaTracker as KochavaManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 把内部统一的"事件名 + Bundle"翻译成 Kochava 事件。
 *
 * 映射清单：
 *   sign_up              → trackRegistration()
 *   recharge_arrived     → trackPurchase(value, currency, orderId)
 *   take_mic             → trackCustomEvent("take_mic", {room_id})
 *   face_auth_success    → trackCustomEvent("face_auth_success")
 *   video_room_*         → trackCustomEvent(name)
 *
 * 其余事件本类忽略。
 */
@Singleton
class KochavaTracker @Inject constructor(
    private val kochava: KochavaManager
) : AnalyticsTracker {

    override fun logEvent(name: String, bundle: Bundle?) {
        when (name) {
            "sign_up" -> {
                kochava.trackRegistration()
            }

            "recharge_arrived" -> {
                // Bundle.getDouble returns 0.0 for an absent key, so the ?: 0.0 fallback only
                // covers a null bundle. A missing currency becomes USD, and a missing order id
                // becomes an empty string.
                val value = bundle?.getDouble("value") ?: 0.0
                val currency = bundle?.getString("currency") ?: "USD"
                val orderId = bundle?.getString("order_id").orEmpty()
                kochava.trackPurchase(value, currency, orderId)
            }

            "take_mic" -> {
                // room_id is added only when it is present and non-empty; otherwise an empty map
                // is sent.
                val extra = buildMap<String, String> {
                    bundle?.getString("room_id")?.takeIf { it.isNotEmpty() }?.let { put("room_id", it) }
                }
                kochava.trackCustomEvent("take_mic", extra)
            }

            "face_auth_success" -> {
                kochava.trackCustomEvent("face_auth_success")
            }

            "video_room_enter_1",
            "video_room_enter_3",
            "video_room_stay_5min",
            "video_room_stay_10min",
            "video_room_stay_total_10min" -> kochava.trackCustomEvent(name)

            else -> Unit
        }
    }

    override fun setUserProperty(name: String, value: String) {
        // Kochava 不上报用户属性
    }

    /**
     * An empty id is not turned into a clear, unlike in FirebaseAnalyticsTracker; it is passed on
     * as is.
     */
    override fun setUserId(userId: String) {
        kochava.registerIdentityLink(userId)
    }
}
