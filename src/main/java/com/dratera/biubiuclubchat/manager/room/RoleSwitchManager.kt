/*
 * Turns the SDK's role switch into a suspending call with a timeout. switchRoleAndWait registers a
 * CompletableDeferred under an operation ID, asks rtcFacade to switch, then awaits the deferred.
 * The collector started in init feeds switchRoleFlow into handleSwitchRoleCallback, which
 * completes every uncompleted pending deferred with one shared result. cancelAllPendingSwitches
 * completes them with code -3 instead. Timeouts give -1 and other exceptions give -2, while SDK
 * callback codes pass through unchanged.
 */
package com.dratera.biubiuclubchat.manager.room

import app.rtc.RtcEventRouter
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.RoomRole
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 角色切换管理器 (RoleSwitchManager)
 * 负责管理角色切换请求的异步等待和结果处理。
 */
@Singleton
class RoleSwitchManager @Inject constructor(
    private val rtcCallbackRouter: RtcEventRouter,
    @ApplicationIoScope private val scope: CoroutineScope,
) {

    /**
     * Operation ID to waiter; each completion path removes the entries it finishes.
     */
    private val pendingSwitches = ConcurrentHashMap<String, CompletableDeferred<RoleSwitchResult>>()

    init {
        // Runs for the lifetime of the injected scope; as a singleton there is one such collector.
        scope.launch {
            rtcCallbackRouter.switchRoleFlow
                .collect(RoleSwitchCollector(this@RoleSwitchManager))
        }
    }

    /** 生成操作ID（pendingSwitches 的键，也用于日志） */
    private fun generateOperationId(): String {
        val timestamp = System.currentTimeMillis()
        // Random part is 0 to 999; IDs made in the same millisecond differ only by it.
        val random = (Math.random() * 1000).toInt()
        return "role_switch_${timestamp}_$random"
    }

    /**
     * 发起 SDK 角色切换并等待结果（带超时）。
     */
    suspend fun switchRoleAndWait(
        rtcFacade: RtcFacade,
        targetRole: Int,
        timeoutMs: Long = 5000L,
        operationId: String = generateOperationId()
    ): RoleSwitchResult {
        return try {
            val deferred = CompletableDeferred<RoleSwitchResult>()
            // Registered before switchRole so a callback that arrives at once still finds the
            // waiter.
            pendingSwitches[operationId] = deferred
            Timber.d("[Role] switchRole called (targetRoleValue=$targetRole), operationId: $operationId")
            rtcFacade.switchRole(targetRole)

            // On success the callback path has already removed this entry.
            val result = withTimeout(timeoutMs) { deferred.await() }
            Timber.d("[Role] Role switch completed successfully: $result")
            result
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so this branch must stay
            // before the generic one or timeouts would be rethrown.
            pendingSwitches.remove(operationId)
            val timeoutResult = RoleSwitchResult(
                success = false,
                targetRole = null,
                errorCode = -1,
                errorMessage = AppLocalizer.getString(R.string.error_role_switch_timeout)
            )
            Timber.w("[Role] Role switch timeout（角色切换超时 ${timeoutMs}ms, targetRole=$targetRole）, operationId: $operationId")
            timeoutResult
        } catch (e: CancellationException) {
            pendingSwitches.remove(operationId)
            // Rethrown so coroutine cancellation keeps propagating instead of turning into a
            // result.
            throw e
        } catch (e: Exception) {
            pendingSwitches.remove(operationId)
            // Falls back to the timeout string when the exception has no message.
            val errorResult = RoleSwitchResult(
                success = false,
                targetRole = null,
                errorCode = -2,
                errorMessage = e.message ?: AppLocalizer.getString(R.string.error_role_switch_timeout)
            )
            Timber.e(e, "[Role] Role switch error（角色切换异常, targetRole=$targetRole）, operationId: $operationId")
            errorResult
        }
    }

    /** 取消所有待处理的角色切换 */
    fun cancelAllPendingSwitches() {
        val cancelledOps = mutableListOf<String>()
        // Collected first and removed afterwards, so the map is not edited while this pass walks
        // it.
        pendingSwitches.entries.forEach { (operationId, deferred) ->
            if (!deferred.isCompleted) {
                val cancelledResult = RoleSwitchResult(
                    success = false,
                    targetRole = null,
                    errorCode = -3,
                    errorMessage = AppLocalizer.getString(R.string.error_operation_cancelled)
                )
                deferred.complete(cancelledResult)
                cancelledOps.add(operationId)
            }
        }
        cancelledOps.forEach { pendingSwitches.remove(it) }
        Timber.d("[Role] Cancelled ${cancelledOps.size} pending role switches")
    }

    /**
     * 处理 RTC 角色切换回调。
     * SDK 回调直接唤醒 pendingSwitches 中的等待者，不在 Manager 内写 State。
     */
    fun handleSwitchRoleCallback(errCode: Int, errMsg: String?) {
        Timber.d("[Role] Role switch callback（SDK 角色切换回调）: code=$errCode, msg=$errMsg")

        // The role is read from the message text. A message containing "Anchor" gives STREAMER and
        // is checked first, so a message containing both words also gives STREAMER.
        val targetRole = if (errCode == 0) {
            when {
                errMsg?.contains("Anchor") == true -> RoomRole.STREAMER
                errMsg?.contains("Audience") == true -> RoomRole.VIEWER
                else -> {
                    // SDK 错误码 0 表示成功，但成功的角色解析失败。
                    // targetRole=null 意味着上层收到 success=true 但 targetRole 为空，可能导致状态不一致。
                    Timber.w("[Role] handleSwitchRoleCallback: errCode=0 但 errMsg 无法解析出目标角色（不含 Anchor/Audience, errMsg=$errMsg）→ targetRole=null，上层将拿到 success=true 但角色为空")
                    null
                }
            }
        } else {
            Timber.w("[Role] handleSwitchRoleCallback: 角色切换失败, errCode=$errCode, errMsg=$errMsg → targetRole=null")
            null
        }

        val result = RoleSwitchResult(
            success = errCode == 0,
            targetRole = targetRole,
            errorCode = errCode,
            errorMessage = errMsg
        )

        val completedOps = mutableListOf<String>()
        // The callback carries no operation ID, so every waiting operation receives this same
        // result.
        pendingSwitches.entries.forEach { (operationId, deferred) ->
            if (!deferred.isCompleted) {
                deferred.complete(result)
                completedOps.add(operationId)
            }
        }
        completedOps.forEach { pendingSwitches.remove(it) }

        Timber.d("[Role] Role switch callback processed（回调处理完成）: ${completedOps.size} pending switches completed, targetRole=$targetRole")
    }
}
