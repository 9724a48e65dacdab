/*
 * claimTask runs its gate checks and duplicate filter under the instance lock, then hands the
 * wallet fetch to the application IO scope. That scope checks the session both before and after
 * the request, so a result from a session that has since ended never triggers a coin refresh.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.os.SystemClock

import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 激励任务完成后刷新钱包资产。
 *
 * 同一会话、同一任务在 2 秒内的重复调用会被忽略；钱包请求成功后通知刷新金币。
 */
@Singleton
class RewardedAdClaimer @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val globalManager: UiEventManager,
    @ApplicationIoScope private val ioScope: CoroutineScope
) {

    /**
     * Only the last claim is remembered, so calls alternating between two tasks are never filtered
     * as repeats.
     */
    private var lastClaimKey: String? = null
    private var lastClaimTimeMs: Long = 0L

    @Synchronized
    fun claimTask(
        taskId: String,
        sessionEpoch: Long
    ) {
        if (RewardedAdRequest.PARSER.isValidTaskId(taskId).not()) return
        if (UserSessionStore.isLoggedIn().not()) return
        if (UserSessionStore.sessionGate.isCurrent(sessionEpoch).not()) return
        val now = SystemClock.elapsedRealtime()
        val claimKey = "$sessionEpoch:$taskId"
        // Example: epoch 3 and task t at 1000 ms, then again at 2500 ms, give the key 3:t both
        // times; 1500 < 2000, so the second call returns.
        if (claimKey == lastClaimKey && now - lastClaimTimeMs < 2_000L) return
        lastClaimKey = claimKey
        lastClaimTimeMs = now
        ioScope.launch {
            if (UserSessionStore.sessionGate.isCurrent(sessionEpoch).not()) return@launch
            // A failed fetch yields null, which counts as not successful.
            val wallet = userRepository.getMyWallet().getOrNull()
            if (UserSessionStore.sessionGate.isCurrent(sessionEpoch).not()) return@launch
            val success = wallet?.isSuccess == true
            Timber.tag("RewardedAd").i(
                "stage=claim_assets task_id=%s success=%s",
                taskId,
                success
            )
            if (success) {
                globalManager.emitCoinRefresh()
            }
        }
    }
}
