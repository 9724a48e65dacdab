/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is passed to the injected
 * PushTokenManager. Each incoming message is parsed into an FcmPayload, logged, and then handed to
 * FcmNotifier to display. pushManager is filled by Hilt injection, so it can be used only after
 * the service has been created.
 */
package com.dratera.biubiuclubchat.service.push

import com.dratera.biubiuclubchat.manager.PushTokenManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.push.FcmNotifier
import app.push.FcmPayload
import timber.log.Timber

@AndroidEntryPoint
class BiuFirebaseMessagingService : Hilt_BiuFirebaseMessagingService() {
    @Inject lateinit var pushManager: PushTokenManager

    override fun onNewToken(token: String) {
        pushManager.acceptToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The payload is built from the data map, the message id and the notification tag. Its
        // jump, malformedJump and fingerprintMessageId fields drive the log line and the display.
        val payload = FcmPayload.parse(message.data, message.messageId, message.notification?.tag)
        // Only flags and the fingerprint id are logged, never the title or the body text.
        Timber.tag("FcmPush").d(
            "stage=message_received id=%s hasNotification=%s hasJump=%s malformedJump=%s",
            payload.fingerprintMessageId,
            message.notification != null,
            payload.jump != null,
            payload.malformedJump,
        )
        // Notification fields win; data-only messages fall back to the "title"/"body" data entries
        FcmNotifier(applicationContext).showNotification(
            title = message.notification?.title ?: message.data["title"] ?: "",
            body = message.notification?.body ?: message.data["body"] ?: "",
            data = message.data,
            payload = payload,
        )
    }

    /**
     * This only logs when pending messages are dropped; it starts no resync.
     */
    override fun onDeletedMessages() {
        Timber.tag("FcmPush").i(
            "stage=messages_deleted original_message_sync_retained=true",
        )
    }

}
