/*
 * Gates a message's jump target: navigateToJump runs only after the checks pass, and each outcome
 * goes to onResult. A needStreamerVerify of zero or less navigates at once, while a positive value
 * runs the suspend certification under a non-waiting Mutex. After that call it rechecks the
 * session id and resumed state, so a stale answer is dropped.
 */
package app.chat2

import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.ApiResponse
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import language.ErrorCodeChecker

/**
 * 消息跳转检查器
 *
 * 负责判断一条消息的 jump 数据是否应该放行，以及是否需要服务端鉴权。
 * 使用 session 标记来防止异步竞态，使用 Mutex 防止重复检查。
 */
internal class MessageJumpChecker(
    private val checkCertificationFun: suspend (Int) -> Result<Any?>,
    private val getSessionId: () -> Long,
    private val isResumed: () -> Boolean,
) {
    private val mutex = Mutex()

    /**
     * Returns the outcome it last passes to onResult; the verify path also reports CHECK_START
     * first.
     */
    suspend fun checkJump(
        request: MessageJumpRequest,
        navigateToJump: (JumpModel) -> Unit,
        onResult: (MessageJumpOutcome) -> Unit,
    ): MessageJumpOutcome {
        // 生成结果并通知调用方，返回同一个实例
        fun finish(stage: JumpStage, code: Int? = null): MessageJumpOutcome {
            val outcome = MessageJumpOutcome(stage = stage, code = code)
            onResult(outcome)
            return outcome
        }

        coroutineContext.ensureActive()

        val jumpData = request.jumpData
        val url = jumpData?.url

        // 无跳转数据
        if (jumpData == null || url.isNullOrBlank()) {
            return finish(JumpStage.NO_JUMP)
        }
        // Checked before the direct branch, so an inactive page never reaches navigateToJump.
        if (!isResumed()) {
            return finish(JumpStage.PAGE_INACTIVE)
        }

        // 不需要服务端鉴权，直接跳转
        if (request.needStreamerVerify <= 0) {
            navigateToJump(jumpData)
            return finish(JumpStage.DIRECT)
        }

        // 已有检查在进行中
        if (!mutex.tryLock()) {
            // tryLock never waits, so overlapping verify calls get BUSY; returning before the try
            // keeps them from unlocking a lock they don't hold.
            return finish(JumpStage.BUSY)
        }

        try {
            val sessionAtStart = getSessionId()
            onResult(MessageJumpOutcome(stage = JumpStage.CHECK_START))

            val result = checkCertificationFun(request.needStreamerVerify)
            // Cancellation during the call throws here, so no final outcome is reported, while
            // finally still unlocks.
            coroutineContext.ensureActive()

            // 如果 session 已过期，丢弃本次结果
            if (sessionAtStart != getSessionId()) {
                return finish(JumpStage.SESSION_CHANGED)
            }
            if (!isResumed()) {
                return finish(JumpStage.PAGE_INACTIVE)
            }

            // Takes the ApiResponse code on success, the BusinessException code on failure, else
            // null; a failure carrying 1 still fails isSuccess below.
            val code = (result.getOrNull() as? ApiResponse<*>)?.code ?: (result.exceptionOrNull() as? BusinessException)?.code
            // 1 表示放行
            if (result.isSuccess && code == 1) {
                navigateToJump(jumpData)
                return finish(JumpStage.ALLOWED, code)
            }

            // 未放行：区分需要鉴权与检查失败
            val nextCode = code
            val outcome =
                when {
                    // A null code always ends as CHECK_FAILED.
                    nextCode != null && ErrorCodeChecker.isAuthError(nextCode) ->
                        MessageJumpOutcome(stage = JumpStage.AUTH_REQUIRED, code = nextCode)
                    else ->
                        MessageJumpOutcome(stage = JumpStage.CHECK_FAILED, code = nextCode)
                }
            onResult(outcome)
            return outcome
        } finally {
            mutex.unlock()
        }
    }
}
