/*
 * Logs the current user out on the client and tells the rest of the app when it is done. Under the
 * session store's lock, it clears the session, several repository and manager caches, and the
 * analytics and crash-report user identities. Slower work runs as coroutines on the application IO
 * scope: cancelling notifications, quitting the room, the server logout request and the emission
 * of logoutEvent.
 */
package com.dratera.biubiuclubchat.domain.usecase

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import android.content.Context
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.domain.usecase.room.QuitRoomUseCase
import com.dratera.biubiuclubchat.manager.ActivityTokenManager
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.repository.AuthRepository
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.push.FcmClickHandler
import app.push.FcmNotifier
import timber.log.Timber

@Singleton
class LogoutUseCase @Inject constructor(
    private val authRepository: AuthRepository,
    private val imManager: ImChatManager,
    private val userRepository: UserWalletRepository,
    private val agentRepository: AgentRepository,
    private val guildRepository: GuildRepository,
    private val quitRoomUseCase: QuitRoomUseCase,
    private val analyticsManager: AnalyticsManager,
    private val analyticsRepository: VisitorAnalyticsRepository,
    private val activityTokenManager: ActivityTokenManager,
    private val userInfoProvider: UserInfoProvider,
    private val fcmNavigationManager: FcmClickHandler,
    @ApplicationContext private val appContext: Context,
    @ApplicationIoScope private val coroutineScope: CoroutineScope
) {

    /**
     * This flag is set only while the locked block runs and is reset before the block exits.
     * Because synchronized is reentrant, it turns away a nested call made on the same thread from
     * inside the block.
     */
    private val loggingOut = AtomicBoolean(false)

    /**
     * No replay or buffer is set, so emit suspends until the current collectors take the value,
     * and collectors that subscribe later never see a past logout.
     */
    private val _logoutEvent = MutableSharedFlow<Unit>()
    val logoutEvent: SharedFlow<Unit> = _logoutEvent.asSharedFlow()

    fun isLoggingOut(): Boolean = loggingOut.get()

    /**
     * If notifyServer is true, the logout is tracked as MANUAL and the server is called.
     * logout(false) tracks SESSION_EXPIRED and skips the API request.
     */
    fun logout(notifyServer: Boolean = true) {
        val session = UserSessionStore
        synchronized(session.sessionGate) {
            // compareAndSet tests and claims the flag in one step, and a blank token also makes
            // the call return at once.
            if (session.token.isBlank() || !loggingOut.compareAndSet(false, true)) {
                Timber.w("Logout process is already in progress. Ignoring duplicate call.")
                return
            }
            Timber.i("Logging out and clearing all user data.")
            // The token and user id are read before clearUserData, so the coroutines launched
            // later get the values held on entry.
            val token = session.token
            val ownerId = session.userId
            fcmNavigationManager.clearPendingClick()
            session.clearUserData()
            coroutineScope.launch {
                FcmNotifier(appContext).cancelOwnerNotifications(ownerId)
            }
            analyticsManager.trackEvent(
                "logout",
                AnalyticsBundles.reasonOnly(if (notifyServer) "MANUAL" else "SESSION_EXPIRED")
            )

            // Launched jobs are not awaited, so room exit, the server call and the event can
            // finish after logout returns and in any order.
            coroutineScope.launch {
                quitRoomUseCase()
            }

            if (notifyServer && token.isNotBlank()) {
                coroutineScope.launch {
                    // A failed request is only logged and does not undo or block the local
                    // cleanup.
                    authRepository.logout(token).onFailure { error ->
                        Timber.w(error, "Logout API failed, but client-side cleanup already done.")
                    }
                }
            }
            Timber.tag("SessionGate").i("LOGOUT notifyServer=%s", notifyServer)

            FirebaseCrashlytics.getInstance().setUserId("")
            analyticsManager.setUserId("")

            imManager.logout()
            userRepository.clearUserProfileData()
            userRepository.clearWalletData()
            agentRepository.clearAgentPermission()
            agentRepository.clearAgentInfo()
            agentRepository.clearAgentBalance()
            agentRepository.clearAgentLevels()
            guildRepository.clearGuildMasterHomeCache()
            userInfoProvider.clearCache()
            analyticsRepository.clearCache()
            activityTokenManager.resetState()
            // The flag is reset before the event is launched, so collectors of logoutEvent find
            // isLoggingOut() false.
            loggingOut.set(false)
            coroutineScope.launch {
                _logoutEvent.emit(Unit)
            }
        }
    }
}
