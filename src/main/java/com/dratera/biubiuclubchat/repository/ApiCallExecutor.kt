/*
 * Runs one Retrofit call through a retry loop and turns every outcome into a Result, so callers
 * never see a thrown network error except coroutine cancellation. execute captures the session
 * generation once, checks it before and after each attempt, and routes a 1001 body code, a non-2xx
 * status, an empty body or a thrown exception to its own branch. Whether to wait and loop again is
 * decided only by retryDelayMs, which uses backoffMs for jittered waits. Business bodies go to
 * handleApiResponse, where the caller's checkPermission callback is consulted before the global
 * handling in ErrorHandler.
 */
package com.dratera.biubiuclubchat.repository

import app.auth.PathFilter
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.exception.NetworkException
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import javax.inject.Provider
import kotlinx.coroutines.delay
import app.ui.resources.AppLocalizer
import retrofit2.Response
import app.config.SessionToken
import timber.log.Timber

/**
 * 单次API请求执行器（纯逻辑层）
 *
 * 职责：
 * 1. 安全执行网络请求块并处理异常
 * 2. 统一处理网络错误、业务错误、全局错误跳转
 * 3. 有限次快速重试（默认最多 3 次，指数退避）
 * 4. 返回Result类型统一包装结果
 */
@Singleton
class ApiCallExecutor @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val logoutProvider: Provider<com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase>
) {

    private companion object {
        /** 服务端错误（5xx）单独策略的最大重试次数 */
        private const val SERVER_ERROR_MAX_RETRY = 1
        /** 网络异常初始退避基数（毫秒） */
        private const val NETWORK_BASE_MS = 1_000L
        /** 限流无 Retry-After 时的初始退避基数（毫秒） */
        private const val RATE_LIMIT_BASE_MS = 2_000L
        /** Retry-After 的合理上限（毫秒）。超过则不再重试 */
        private const val MAX_RETRY_AFTER_MS = 30_000L
        /** HTTP 504 网关超时：不重试 */
        private const val HTTP_GATEWAY_TIMEOUT = 504
    }

    /**
     * 安全执行API请求（创建请求 + 解析响应 + 统一异常处理）
     * @param maxRetries      最大重试次数
     * @param checkPermission      业务回调扩展：返回校验结果决定是否跳过全局处理
     *   - TREAT_AS_SUCCESS：视为成功返回数据
     *   - INTERCEPT：拦截返回失败
     *   - NONE / null：未处理，走全局错误逻辑
     */
    suspend fun <T> execute(
        maxRetries: Int = 3,
        checkPermission: ((code: Int, message: String) -> ErrorHandling?)? = null,
        silent: Boolean = false,   // 静默模式：调用方自行处理 toast / UI
        caller: String? = null,    // 调用方标识（方法名/场景描述），写入 Crashlytics 与日志
        block: suspend () -> Response<ApiResponse<T>>
    ): Result<ApiResponse<T>> {
        // 当前会话世代：整个请求期间固定，用来判断"登录态失效"命中的是不是本次请求的会话。
        val sessionGate = UserSessionStore.sessionGate
        // Read once and compared against on every later check, so a logout or re-login anywhere
        // during the retries ends this call with SessionEnded instead of sending more requests.
        val sessionGeneration = sessionGate.generation()
        var attempt = 0
        while (true) {
            // 本次尝试开始前先确认当前会话仍有效：生成号已被刷新说明会话在别处已终结，不再发起新请求。
            if (!sessionGate.isCurrent(sessionGeneration)) {
                Timber.tag("SessionGate")
                return Result.failure(NetworkException.SessionEnded())
            }
            // Every successful or classified outcome returns from inside the try; only a thrown
            // exception becomes the value of this expression and reaches the retry logic below.
            val exception = try {
                val response = block()
                // Checked again after the await because the session may have ended while the
                // request was in flight, and the response must then be dropped.
                if (!sessionGate.isCurrent(sessionGeneration)) {
                    return Result.failure(NetworkException.SessionEnded())
                }
                val body = response.body()
                val request = response.raw().request
                // The OkHttp tag carries the token and sessionId the request was sent with, which
                // may differ from the current session by the time the response arrives.
                val taggedSessionToken = request.tag(SessionToken::class.java)

                // 1001：token 失效 / 被替换，统一引导重新登录。
                // 豁免登出的接口（由 PathFilter 判定）直接返回业务失败，由调用方自行处理。
                if (body?.code == 1001) {
                    // Retrofit's body() is null for non-2xx responses, so this 1001 branch in
                    // practice only sees bodies parsed from successful responses.
                    val path = request.url.encodedPath
                    if (PathFilter.isAuthPath(path)) {
                        return Result.failure(
                            BusinessException(body.code, body.errorMessage)
                        )
                    }
                    // Without a tagged, non-blank token there is no session to expire, so the call
                    // just ends without triggering a logout.
                    if (taggedSessionToken == null || taggedSessionToken.token.isBlank()) {
                        return Result.failure(NetworkException.SessionEnded())
                    }
                    // The logout is keyed to the session id the request was tagged with, not to
                    // the generation captured at the start of this call.
                    sessionGate.runIfCurrent(taggedSessionToken.sessionId) {
                        Timber.tag("SessionGate").i(
                            "EXPIRE generation=%d path=%s source=biz1001",
                            taggedSessionToken.sessionId,
                            request.url.encodedPath
                        )
                        logoutProvider.get().logout(false)
                    }
                    return Result.failure(NetworkException.SessionEnded())
                }

                // 1. 非2xx响应码处理（含 429 解析 Retry-After；是否重试与 Retry-After 上限统一由下方 retryDelayMs 判定）
                if (!response.isSuccessful) {
                    val code = response.code()
                    val message = response.message()
                    // A 429 keeps the raw Retry-After header; toLongOrNull yields null for a
                    // date-form header, which sends retryDelayMs to jittered backoff instead.
                    val statusException = if (code == 429) {
                        NetworkException.RateLimited(
                            message,
                            response.headers()["Retry-After"]?.toLongOrNull()
                        )
                    } else {
                        NetworkException.fromHttpCode(code, message)
                    }
                    // retryDelayMs sees the attempt count before it is incremented, so the first
                    // retry uses attempt 0.
                    retryDelayMs(statusException, attempt, maxRetries)?.let { delayMs ->
                        attempt++
                        Timber.w("API 可重试(HTTP %d)，%dms 后第 %d 次重试: caller=%s", code, delayMs, attempt, caller ?: "unknown")
                        delay(delayMs)
                        continue
                    }
                    FirebaseCrashlytics.getInstance().setCustomKey("last_api_status", "fail_http")
                    FirebaseCrashlytics.getInstance().setCustomKey("last_api_code", code)
                    caller?.let { FirebaseCrashlytics.getInstance().setCustomKey("last_api_caller", it) }
                    Timber.w("API HTTP错误: code=$code, caller=${caller ?: "unknown"}, message=$message")
                    // 非静默模式才走全局错误处理
                    if (!silent) {
                        // The Boolean result is ignored here; the failure is returned whether or
                        // not the global handler acted on the code.
                        handleGlobalError(code, message)
                    }
                    return Result.failure(NetworkException.fromHttpCode(code, message))
                }

                // 2. 响应体为空：返回 Result.failure（而非 success(null)），
                //    该类型不重试（见 retryDelayMs），仅在需要提示时弹 toast。
                if (body == null) {
                    // An empty body is never retried; retryDelayMs returns null for EmptyResponse.
                    val msg = AppLocalizer.getString(R.string.network_response_body_null)
                    FirebaseCrashlytics.getInstance().setCustomKey("last_api_status", "fail_empty_body")
                    caller?.let { FirebaseCrashlytics.getInstance().setCustomKey("last_api_caller", it) }
                    Timber.w("API响应体为空: caller=${caller ?: "unknown"}, httpCode=${response.code()}")
                    if (!silent) {
                        errorHandler.handleToast(msg)
                    }
                    return Result.failure(NetworkException.EmptyResponse(msg))
                }

                // 3. 正常处理业务响应
                FirebaseCrashlytics.getInstance().setCustomKey("last_api_status", "success")
                return handleApiResponse(body, checkPermission, silent, caller)
            } catch (e: Exception) {
                e
            }
            // Rethrown so coroutine cancellation propagates instead of being retried or wrapped in
            // a Result.
            if (exception is CancellationException) throw exception
            // 登录态失效（兜底拦截抛出 / 会话世代已被刷新）：立即退出重试循环，不进入退避重试
            if (exception is NetworkException.SessionEnded || !sessionGate.isCurrent(sessionGeneration)) {
                Timber.tag("SessionGate")
                return Result.failure(NetworkException.SessionEnded())
            }
            // 网络异常最多快速重试 [maxRetries] 次（指数退避 + 抖动），超限或属确定性错误才走兜底
            retryDelayMs(exception, attempt, maxRetries)?.let { delayMs ->
                attempt++
                Timber.w("API 可重试(%s)，%dms 后第 %d 次重试: caller=%s", exception.javaClass.simpleName, delayMs, attempt, caller ?: "unknown")
                delay(delayMs)
                continue
            }
            // 静默模式：异常原样返回，由调用方走 onFailure，不额外记 Crashlytics / 不弹默认兜底 toast
            if (!silent) {
                FirebaseCrashlytics.getInstance().setCustomKey("last_api_status", "exception")
                caller?.let { FirebaseCrashlytics.getInstance().setCustomKey("last_api_caller", it) }
                Timber.e(exception, "API异常: caller=${caller ?: "unknown"}")
                // Exceptions reach ErrorHandler only when retries are exhausted or the error is
                // not retryable, and never in silent mode.
                handleException(exception)
            }
            return Result.failure(exception)
        }
    }

    /**
     * 处理ApiResponse业务响应
     */
    private fun <T> handleApiResponse(
        response: ApiResponse<T>,
        checkPermission: ((code: Int, message: String) -> ErrorHandling?)? = null,
        silent: Boolean = false,
        caller: String? = null
    ): Result<ApiResponse<T>> {
        val code = response.code
        val message = response.errorMessage

        // Only non-success bodies are logged to Crashlytics as failures; the success branch
        // records just the business code.
        return if (response.isSuccess) {
            // 成功时记录最近一次业务码
            FirebaseCrashlytics.getInstance().setCustomKey("last_api_biz_code", code)
            Result.success(response)
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("last_api_status", "fail_biz")
            FirebaseCrashlytics.getInstance().setCustomKey("last_api_biz_code", code)
            caller?.let { FirebaseCrashlytics.getInstance().setCustomKey("last_api_caller", it) }
            Timber.w("API业务错误: code=$code, caller=${caller ?: "unknown"}, message=$message")

            // 先让调用方决定是否跳过全局处理
            when (checkPermission?.invoke(code, message)) {
                ErrorHandling.TREAT_AS_SUCCESS -> Result.success(response)
                ErrorHandling.INTERCEPT -> Result.failure(BusinessException(code, message))
                ErrorHandling.NONE, null -> {
                    // 静默模式跳过全局跳转/通用 toast，由调用方自行处理
                    val handled = if (!silent) handleGlobalError(
                        code,
                        message,
                        response.nobleRedirectId
                    ) else true
                    // The generic toast, for example "message (2005)", appears only when the
                    // global handler reports that it did not handle the code.
                    if (!silent && !handled) {
                        errorHandler.handleToast("$message ($code)")
                    }
                    Result.failure(BusinessException(code, message))
                }
            }
        }
    }

    /** 异常类型统一处理（委托给ErrorHandler） */
    private fun handleException(e: Exception) {
        errorHandler.handleException(e)
    }

    /** 统一处理全局错误（委托给ErrorHandler） */
    private fun handleGlobalError(code: Int, message: String, nobleRedirectId: String? = null): Boolean {
        // Returns whether ErrorHandler acted on the code; only handleApiResponse uses this to
        // decide on the fallback toast.
        return errorHandler.handleGlobalError(code, message, nobleRedirectId)
    }

    /**
     * 判断异常是否可快速重试，并返回本次重试前的等待毫秒数；不可重试返回 null。
     * - 网络异常 / 超时 / IO：[maxRetries] 次默认重试
     * - 其他 5xx：独立策略，最多 [SERVER_ERROR_MAX_RETRY] 次
     * - 504：网关超时不重试
     * - 429：最多 [maxRetries] 次，等待时长优先取 Retry-After 头，缺失或非数字时走抖动退避；
     *   Retry-After 为 0 或超过 [MAX_RETRY_AFTER_MS] 上限时，**不重试**
     * - 400 / 401 / 403 / 404 等确定性错误、会话结束、空响应：不重试
     */
    private fun retryDelayMs(e: Throwable, attempt: Int, maxRetries: Int): Long? = when (e) {
        is NetworkException.BadRequest,
        is NetworkException.Unauthorized,
        is NetworkException.SessionEnded,
        is NetworkException.Forbidden,
        is NetworkException.NotFound,
        is NetworkException.EmptyResponse -> null

        is NetworkException.RateLimited -> {
            // With the default maxRetries of 3, attempts 0 to 2 may retry and attempt 3 gives up,
            // so a call makes at most four requests.
            if (attempt >= maxRetries) {
                null
            } else {
                val retryAfter = e.retryAfterSeconds
                if (retryAfter != null) {
                    // Example: "Retry-After: 5" gives 5000 ms and is honoured; "0" gives 0 and
                    // "60" gives 60000, both outside 1..30000, so neither is retried.
                    val delayMs = retryAfter * 1000L
                    // 仅当 Retry-After 为合理的正数（(0, MAX_RETRY_AFTER_MS]）时尊重它重试，其他情况直接放弃
                    if (delayMs in 1L..MAX_RETRY_AFTER_MS) delayMs else null
                } else {
                    // Without a usable header: attempt 0 waits 2000 to 3000 ms and attempt 1 waits
                    // 4000 to 6000 ms.
                    backoffMs(attempt, RATE_LIMIT_BASE_MS)
                }
            }
        }

        is NetworkException.ServerError -> when {
            e.statusCode == HTTP_GATEWAY_TIMEOUT -> null
            // minOf keeps this cap at 1 by default, but a caller passing maxRetries 0 disables
            // server-error retries too.
            attempt >= minOf(SERVER_ERROR_MAX_RETRY, maxRetries) -> null
            else -> backoffMs(attempt, NETWORK_BASE_MS)
        }

        is NetworkException.Timeout,
        is NetworkException.ConnectionFailed,
        is NetworkException.SslError,
        is NetworkException.StreamReset,
        is NetworkException.Unknown,
        is IOException -> if (attempt >= maxRetries) null else backoffMs(attempt, NETWORK_BASE_MS)

        else -> null
    }

    /** 指数退避 + [0, base/2] 随机抖动：第 attempt 次重试的等待毫秒数 */
    private fun backoffMs(attempt: Int, baseMs: Long): Long {
        // Example with the 1000 ms base: attempt 0 gives 1000, attempt 1 gives 2000 and attempt 2
        // gives 4000 before jitter; attempt is bounded by maxRetries before this is reached.
        val expo = baseMs shl attempt
        // The range is inclusive, so attempt 1 with the 1000 ms base returns a value from 2000 to
        // 3000.
        return expo + (0..expo / 2).random()
    }
}
