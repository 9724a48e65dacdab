/*
 * Builds and posts chat push notifications on the "chat_messages" channel, tagging each with the
 * logged-in user id so taps and cancellations can be matched to an account. showNotification
 * filters by login and recipient, creates the channel, and checks permission and channel settings.
 * It also skips message ids already shown for this user. It then posts a notification whose tap
 * opens MainActivity with the extras FcmClickHandler reads. Display receipts live in their own
 * SharedPreferences file, and a companion lock serialises the read-check-write across instances.
 */
package app.push

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.dratera.biubiuclubchat.MainActivity
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.storage.UserSessionStore
import timber.log.Timber

class FcmNotifier(private val context: Context) {
    companion object {
        /**
         * Holds the user id a notification was shown for, both in the click Intent and in the
         * notification extras.
         */
        const val EXTRA_RECIPIENT = "glow_fcm_owner"
        /**
         * Shared by every instance, so concurrent showNotification calls check and record receipts
         * one at a time.
         */
        private val lock = Any()
    }

    /**
     * Fetched on each access; its "ids" entry holds encoded "user:messageId" keys already
     * displayed.
     */
    private val receiptPreferences: SharedPreferences
        get() = context.getSharedPreferences("fcm_display_receipts", Context.MODE_PRIVATE)

    /**
     * Returns false in three cases: the runtime permission is missing on Android 13+, app
     * notifications are disabled, or the chat channel importance is IMPORTANCE_NONE. A channel
     * that does not exist yet does not block posting.
     */
    fun canShowNotifications(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            val channel = manager?.getNotificationChannel("chat_messages")
            if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) return false
        }
        return true
    }

    fun cancelOwnerNotifications(owner: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java) ?: return
        // Cancels chat notifications tagged with this owner and also those with no recipient
        // extra; notifications tagged for another user stay.
        manager.activeNotifications
            ?.filter { notification ->
                notification.notification.channelId == "chat_messages" &&
                    (notification.notification.extras.getString(EXTRA_RECIPIENT)?.let { it == owner } ?: true)
            }
            ?.forEach { notification ->
                NotificationManagerCompat.from(context).cancel(notification.tag, notification.id)
            }
    }

    /**
     * Creating an existing channel only updates its name and description and keeps the user's
     * importance, so this can run before every post.
     */
    fun ensureChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java) ?: return
        val channel = NotificationChannel(
            "chat_messages",
            context.getString(R.string.fcm_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = context.getString(R.string.fcm_notification_channel_description)
        }
        manager.createNotificationChannel(channel)
    }

    fun showNotification(title: String, body: String, data: Map<String, String>, payload: FcmPayload) {
        synchronized(lock) {
            // Nothing is posted when both texts are blank; a blank title alone falls back to the
            // app name below.
            if (title.isBlank() && body.isBlank()) return
            // Skips when logged out or when the payload names another user. A payload with no
            // recipient goes to whoever is logged in.
            if (!UserSessionStore.isLoggedIn() || payload.recipient != null && payload.recipient != UserSessionStore.userId) {
                Timber.tag("FcmPush").i(
                    "stage=notification_skipped reason=recipient_mismatch id=%s",
                    payload.fingerprintMessageId
                )
                return
            }
            // The channel must exist before canShowNotifications reads its importance.
            ensureChannel()
            if (!canShowNotifications()) {
                Timber.tag("FcmPush").i(
                    "stage=notification_skipped reason=permission_or_channel id=%s",
                    payload.fingerprintMessageId
                )
                return
            }

            val displayedIds = receiptPreferences.getString("ids", "").orEmpty()
            val displayed = RecentIdSet(displayedIds)
            // Keyed by user, so the same message id can be shown once to each account on the
            // device.
            val displayKey = "${UserSessionStore.userId}:${payload.messageId}"
            if (displayed.containsId(displayKey)) {
                Timber.tag("FcmPush").i(
                    "stage=notification_skipped reason=duplicate id=%s",
                    payload.fingerprintMessageId
                )
                return
            }

            val intent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // The URI path makes Intents with different tags unequal under
                // Intent.filterEquals. Their PendingIntents therefore stay separate despite the
                // shared request code 0.
                this.data = Uri.Builder()
                    .scheme("glowpush")
                    .authority("notification")
                    .appendPath(payload.notificationTag)
                    .build()
                // Only keys present in data are copied. message_id is then set to the parsed id,
                // matching what FcmClickHandler stores.
                FcmClickHandler.DATA_KEYS.forEach { key -> data[key]?.let { putExtra(key, it) } }
                putExtra("message_id", payload.messageId)
                // FcmClickHandler reads this back as its owner hint when the payload has no
                // recipient.
                putExtra(EXTRA_RECIPIENT, UserSessionStore.userId)
            }
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The owner in the extras bundle lets cancelOwnerNotifications find this notification
            // later.
            val builder = NotificationCompat.Builder(context, "chat_messages")
                .setSmallIcon(R.drawable.ic_fcm_notification)
                .setContentTitle(title.ifBlank { context.getString(R.string.app_name) })
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .addExtras(Bundle().apply { putString(EXTRA_RECIPIENT, UserSessionStore.userId) })
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

            try {
                // The tag plus id 0 is the key, so a later notification with the same tag replaces
                // this one.
                NotificationManagerCompat.from(context).notify(payload.notificationTag, 0, builder.build())
                // The receipt is written only after a successful post, so a failed post can be
                // retried on the next delivery.
                displayed.add(displayKey)
                receiptPreferences.edit { putString("ids", displayed.encode()) }
                Timber.tag("FcmPush").i(
                    "stage=notification_shown id=%s hasJump=%s",
                    payload.fingerprintMessageId,
                    payload.jump != null
                )
            } catch (_: SecurityException) {
                // Permission can be revoked between the check above and notify; then nothing is
                // posted and no receipt is recorded.
                Timber.tag("FcmPush").w(
                    "stage=notification_skipped reason=permission_changed id=%s",
                    payload.fingerprintMessageId
                )
            }
        }
    }
}
