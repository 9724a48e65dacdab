package app.media.cache

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 将 callback 风格的异步 API 适配成 suspend fun。
 *
 * [onFatalOrRecoverable] 收到两个回调：第一个用结果恢复协程，第二个注册协程取消时要执行的动作。
 * 若结果送达时协程已被取消，非空结果交给 [onUndelivered] 处理。
 */
suspend fun <T : Any> awaitCancellableCallback(
    onUndelivered: (T) -> Unit,
    onFatalOrRecoverable: ((T?) -> Unit, (() -> Unit) -> Unit) -> Unit
): T? = suspendCancellableCoroutine { cont ->
    onFatalOrRecoverable(
        { result -> cont.resume(result) { _, value, _ -> if (value != null) onUndelivered(value) } },
        { cancel -> cont.invokeOnCancellation { cancel() } }
    )
}
