/*
 * Sends analytics events to the Kochava SDK, but only after a one-time start; any SDK error is
 * logged instead of thrown. initIfEnabled starts the shared Tracker, sets isStarted and links the
 * logged-in user's id. Every reporting method then goes through runIfStarted, which runs the SDK
 * call only once the tracker is started. Calls made before a successful start are dropped, not
 * queued, with a warning unless isDev is set.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import com.kochava.tracker.Tracker
import dagger.hilt.android.qualifiers.ApplicationContext
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.kochava.tracker.events.Event
import com.kochava.tracker.events.EventType
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class KochavaTracker @Inject constructor(
    @param:ApplicationContext private val context: Context
) {
    private companion object {
        const val TAG = "Kochava"
    }

    private var isDev = false

    /**
     * Volatile so that a start done on one thread is seen by tracking calls made on other threads.
     */
    @Volatile
    private var isStarted = false

    /**
     * The debug log of op is written only after block returns without throwing; an exception from
     * block is logged with op and goes no further.
     */
    private inline fun runIfStarted(op: String, block: () -> Unit) {
        if (isStarted) {
            try {
                block()
                Timber.tag(TAG).d(op)
            } catch (e: Exception) {
                Timber.e(e, "Kochava 上报失败: %s", op)
            }
        } else if (!isDev) {
            Timber.tag(TAG).w("未启动,丢弃: %s", op)
        }
    }

    fun initIfEnabled(enabled: Boolean) {
        // Stops when disabled, in dev mode or already started, so repeated calls start the SDK at
        // most once.
        if (!enabled || isDev || isStarted) return
        try {
            val tracker: Tracker = Tracker.getInstance()
            tracker.startWithAppGuid(context, "YOUR_KOCHAVA_APP_GUID")
            // Set only after startWithAppGuid returns; if it throws, the flag stays false and
            // later events are dropped.
            isStarted = true
            Timber.tag(TAG).i("初始化完成: guid=%s", "YOUR_KOCHAVA_APP_GUID")
            val session = UserSessionStore
            // Runs after isStarted is set, because runIfStarted would otherwise drop the identity
            // link.
            if (session.isLoggedIn() && session.userId.isNotEmpty()) {
                registerIdentityLink(session.userId)
            }
        } catch (e: Exception) {
            Timber.e(e, "Kochava 初始化失败")
        }
    }

    fun isStarted(): Boolean = isStarted

    fun registerIdentityLink(userId: String) {
        // Blank ids are skipped before anything is logged or sent.
        if (userId.isBlank()) return
        runIfStarted("identityLink user_id=$userId") {
            Tracker.getInstance().registerIdentityLink("user_id", userId)
        }
    }

    fun trackCustomEvent(name: String, params: Map<String, String> = emptyMap()) {
        // The log label for name "login" and params {method=email} is "CUSTOM login
        // {method=email}"; with no params it is just "CUSTOM login".
        runIfStarted("CUSTOM $name${if (params.isEmpty()) "" else " $params"}") {
            val builder = Event.buildWithEventName(name)
            for ((key, value) in params) {
                builder.setCustomStringValue(key, value)
            }
            builder.send()
        }
    }

    fun trackPurchase(price: Double, currency: String, orderId: String) {
        runIfStarted("PURCHASE: price=$price $currency, orderId=$orderId") {
            val builder = Event.buildWithEventType(EventType.PURCHASE)
                .setPrice(price)
                .setCurrency(currency)
            // An empty orderId is left off the event rather than sent as "".
            if (orderId.isNotEmpty()) {
                builder.setOrderId(orderId)
            }
            builder.send()
        }
    }

    fun trackRegistration() {
        runIfStarted("REGISTRATION_COMPLETE") {
            Event.buildWithEventType(EventType.REGISTRATION_COMPLETE).send()
        }
    }
}
