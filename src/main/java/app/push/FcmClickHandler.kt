/*
 * Turns a tapped push notification into at most one pending in-app jump that survives process
 * death. handleIntent pulls the known extras out of the launching Intent, parses them, and saves
 * the result to both SecureStorage and a StateFlow. On a cold start the constructor reloads that
 * saved JSON. A UI collector later calls consumePendingClick, which clears the pending entry and
 * records a user-scoped id so each message is dispatched once per account. All mutating methods
 * synchronize on the instance.
 */
package app.push

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.dratera.biubiuclubchat.storage.SecureStorage
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

@Singleton
class FcmClickHandler @Inject constructor(
    @ApplicationContext context: Context
) {
    companion object {
        /**
         * FcmNotifier copies these same keys into the click Intent, so changing this set changes
         * both sides.
         */
        val DATA_KEYS = setOf("jump_data", "message_id", "notification_tag", "user_id", "need_streamer_verify")
    }

    /**
     * The "ids" entry holds encoded keys of the form "user:messageId" that were already
     * dispatched.
     */
    private val preferences = context.getSharedPreferences("fcm_clicks", Context.MODE_PRIVATE)
    /**
     * Seeded from storage at construction so a click saved before the process died is still
     * offered.
     */
    private val _pendingClicks = MutableStateFlow(parsePendingClick())
    val pendingClicks: StateFlow<PendingFcmClick?> = _pendingClicks.asStateFlow()

    /**
     * Returns null when nothing is stored, when parsing fails (caught by runCatching), or when the
     * payload has no jump target. A blank stored owner becomes null.
     */
    private fun parsePendingClick(): PendingFcmClick? {
        return runCatching {
            val raw = SecureStorage.get("fcm_pending_click")
            if (raw.isBlank()) return null
            val root = JsonParser.parseString(raw).asJsonObject
            val data = root.getAsJsonObject("data").entrySet().associate { it.key to it.value.asString }
            val payload = FcmPayload.parse(data)
            if (payload.jump == null) return null
            PendingFcmClick(payload, root.get("owner")?.asString?.takeIf { it.isNotBlank() })
        }.getOrNull()
    }

    @Synchronized
    fun handleIntent(intent: Intent) {
        if (!intent.hasExtra("jump_data")) return
        // Missing or unreadable extras become empty strings, so the map always has every DATA_KEYS
        // entry.
        val data = DATA_KEYS.associateWith { key -> runCatching { intent.getStringExtra(key).orEmpty() }.getOrDefault("") }
        val googleMessageId = runCatching { intent.getStringExtra("google.message_id") }.getOrNull()
        val payload = FcmPayload.parse(data, googleMessageId)
        val ownerHint = runCatching { intent.getStringExtra(FcmNotifier.EXTRA_RECIPIENT) }.getOrNull().takeIf { !it.isNullOrBlank() }
        (DATA_KEYS + FcmNotifier.EXTRA_RECIPIENT).forEach { intent.removeExtra(it) }
        if (payload.jump == null) {
            Timber.tag("FcmPush").w("stage=click_skipped reason=invalid_jump id=%s", payload.fingerprintMessageId)
            return
        }

        // Example: with no payload recipient and hint "u7", the key is "u7:m1". If it was already
        // dispatched, the tap is dropped and the current pending click is kept.
        val recipient = payload.recipient ?: ownerHint ?: UserSessionStore.userId
        val recent = RecentIdSet(preferences.getString("ids", "").orEmpty())
        if (recent.containsId("$recipient:${payload.messageId}")) return

        // Unlike the line above, a blank session id becomes null here, which leaves the click
        // bound to no account.
        val owner = payload.recipient ?: ownerHint ?: UserSessionStore.userId.takeIf { it.isNotBlank() }
        val stored = JsonObject().apply {
            add("data", JsonObject().apply {
                data.forEach { (key, value) -> addProperty(key, value) }
                // Stores the parsed id so the reload in parsePendingClick yields the same message
                // id.
                addProperty("message_id", payload.messageId)
            })
            addProperty("owner", owner.orEmpty())
        }
        SecureStorage.put("fcm_pending_click", stored.toString())
        _pendingClicks.value = PendingFcmClick(payload, owner)
        Timber.tag("FcmPush").i(
            "stage=click_pending id=%s loggedIn=%s",
            payload.fingerprintMessageId,
            UserSessionStore.isLoggedIn()
        )
    }

    @Synchronized
    fun clearPendingClick() {
        _pendingClicks.value = null
        SecureStorage.put("fcm_pending_click", "")
    }

    @Synchronized
    fun consumePendingClick(click: PendingFcmClick): Boolean {
        // The identity check rejects a click that was replaced or cleared since the caller read
        // it. Logged-out callers leave the click pending.
        if (_pendingClicks.value !== click || !UserSessionStore.isLoggedIn()) return false
        _pendingClicks.value = null
        // Pending state is cleared before the duplicate and owner checks, so a false result here
        // discards the click.
        SecureStorage.put("fcm_pending_click", "")
        val recent = RecentIdSet(preferences.getString("ids", "").orEmpty())
        val recipient = UserSessionStore.userId
        if (recent.containsId("$recipient:${click.payload.messageId}")) return false
        recent.add("$recipient:${click.payload.messageId}")
        preferences.edit { putString("ids", recent.encode()) }
        // The id is already recorded for the current user, so a mismatched click is refused for
        // good.
        if (click.owner != null && click.owner != UserSessionStore.userId) {
            Timber.tag("FcmPush").i(
                "stage=click_skipped reason=recipient_mismatch id=%s",
                click.payload.fingerprintMessageId
            )
            return false
        }
        Timber.tag("FcmPush").i(
            "stage=click_dispatch id=%s method=%s",
            click.payload.fingerprintMessageId,
            click.payload.jump?.method
        )
        return true
    }
}
