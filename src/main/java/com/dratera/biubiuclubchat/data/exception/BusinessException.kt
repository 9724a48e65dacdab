/*
 * Carries an integer code beside the message so callers can branch on it.
 */
package com.dratera.biubiuclubchat.data.exception

class BusinessException(
    val code: Int,
    message: String
) : Exception(message)
