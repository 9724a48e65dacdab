/*
 * Outcome of a subscribe request: success, or an error carrying a message.
 */
package app.noble.viewmodel

/**
 * 订购结果
 */
sealed class SubscribeResult {
    object Success : SubscribeResult()
    data class SubscribeError(val message: String) : SubscribeResult()
}
