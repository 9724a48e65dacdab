/*
 * Wraps server replies; handle and toResult succeed only when code is 1 and data is non-null, and
 * otherwise pass code and errorMessage to the error path.
 */
package com.dratera.biubiuclubchat.data.response

import language.ErrorCodeChecker
import com.google.gson.annotations.SerializedName as Json

/**
 * 通用 API 响应包装
 */
data class ApiResponse<T>(
    @Json("code")    val code: Int,
    @Json("message") val message: String,
    @Json("data")    val data: T?
) {
    /**
     * 成功条件: code==1
     */
    val isSuccess: Boolean get() = code == 1

    /**
     * An empty message falls back to ErrorCodeChecker's text for code.
     */
    val errorMessage: String get() = message.ifEmpty { ErrorCodeChecker.getMessageOrDefault(code) }

    /**
     * 一步到位
     */
    fun <R> handle(onSuccess: (T) -> R, onError: (Int, String) -> R): R =
        if (isSuccess && data != null) onSuccess(data)
        else onError(code, errorMessage)

    /**
     * Gson skips transient fields, so this stays null after parsing.
     */
    @Transient
    var nobleRedirectId: String? = null

    /**
     * 获取 Result 封装
     */
    fun toResult(): Result<T> = if (isSuccess && data != null) Result.success(data) else Result.failure(Exception("[$code] $errorMessage"))
}
