/*
 * Adapts the callback-based IM chat manager to the suspending ImDataSource interface. Login and
 * group calls suspend until the manager's success or error callback fires. Joining first tries to
 * create the group, then joins it, and the whole step is retried a fixed number of times with a
 * short pause between attempts. Quitting does not wait, and its outcome is only logged.
 */
package com.dratera.biubiuclubchat.manager.room

import app.rtc.ImDataSource
import com.dratera.biubiuclubchat.manager.ImChatManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

@Singleton
class RoomGroupManager @Inject constructor(
    private val imManager: ImChatManager
) : ImDataSource {

    override suspend fun ensureLoggedIn(userId: String, userSig: String) {
        // A status of 1 is taken as already logged in, so no login is started.
        if (imManager.loginStatus == 1) return
        // Both callbacks resume with Unit, so a failed login still returns normally and the caller
        // cannot tell it from success.
        suspendCancellableCoroutine { continuation ->
            imManager.login(userId, userSig, {
                continuation.resume(Unit)
            }, { _, _ ->
                continuation.resume(Unit)
            })
        }
    }

    override suspend fun joinGroupWithRetry(groupId: String): Boolean {
        // There are up to three attempts. If the third is the first to succeed, the caller has
        // waited about 1000 ms in total.
        repeat(3) { i ->
            val ok = createAndJoinGroup(groupId)
            if (ok) {
                Timber.d("ImConnectionManager: joined group $groupId")
                return true
            }
            if (i < 2) delay(500)
        }
        Timber.e("ImConnectionManager: failed to join group $groupId after 3 attempts")
        return false
    }

    private suspend fun createAndJoinGroup(groupId: String): Boolean {
        // Creation errors are ignored; the join step decides the result
        suspendCancellableCoroutine { continuation ->
            imManager.createGroup(
                groupType = "AVChatRoom",
                groupId = groupId,
                groupName = "AVChatGroup." + groupId,
                onSuccess = { continuation.resume(Unit) },
                onError = { _, _ -> continuation.resume(Unit) }
            )
        }

        return suspendCancellableCoroutine { continuation ->
            imManager.joinGroup(
                groupId = groupId,
                onSuccess = { continuation.resume(true) },
                onError = { code, _ ->
                    // 10013 and 10025 are treated as already joined
                    val success = code == 10013 || code == 10025
                    continuation.resume(success)
                }
            )
        }
    }

    /**
     * Returns at once, and the success or failure only reaches the log.
     */
    override fun quitGroup(groupId: String) {
        imManager.quitGroup(
            groupId = groupId,
            onSuccess = {
                Timber.d("ImConnectionManager: quit group success")
            },
            onError = { code, desc ->
                Timber.w("ImConnectionManager: quit group failed: $code $desc")
            }
        )
    }

}
