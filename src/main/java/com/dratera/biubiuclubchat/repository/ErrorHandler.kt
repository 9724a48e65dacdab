/*
 * Callback contract for reporting exceptions, toast text and coded global errors; the detailed
 * overload drops details by default.
 */
package com.dratera.biubiuclubchat.repository

interface ErrorHandler {
    fun handleException(exception: Exception)
    fun handleToast(message: String)
    fun handleGlobalError(code: Int, message: String): Boolean
    fun handleGlobalError(code: Int, message: String, details: String?): Boolean {
        // 默认忽略附加信息，直接调用两参数版本
        return handleGlobalError(code, message)
    }
}
