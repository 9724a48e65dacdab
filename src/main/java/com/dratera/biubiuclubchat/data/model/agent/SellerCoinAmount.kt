/*
 * Turns a non-negative whole-number input into a coin amount, scaling it by a rate read from a
 * numeric JSON value.
 */
package com.dratera.biubiuclubchat.data.model.agent

import com.google.gson.JsonElement
import java.math.BigDecimal

object SellerCoinAmount {
    fun convert(input: String, rate: Long?): Long? {
        val raw = input.toLongOrNull()?.takeIf { it >= 0L } ?: return null
        // A null or out-of-range rate leaves the input unscaled: "5" with rate 0 gives 5.
        if (rate !in 1L..Int.MAX_VALUE.toLong()) return raw
        // Overflow yields null
        return runCatching { Math.multiplyExact(raw, rate!!) }.getOrNull()
    }

    // Only whole values in 1..Int.MAX_VALUE are accepted
    fun rate(config: JsonElement?): Long? = runCatching {
        // Numbers sent as JSON strings are refused; 2.0 passes as 2, while 2.5 throws and becomes
        // null.
        if (config == null || !config.isJsonPrimitive || config.asJsonPrimitive.isString) null
        else BigDecimal(config.asString).longValueExact()
            .takeIf { it in 1L..Int.MAX_VALUE.toLong() }
    }.getOrNull()
}
