/*
 * Turns numbers, or numeric strings that may start with a currency or sign symbol, into display
 * text. The text is either shortened with a K, M, B or T suffix or written in full with US-style
 * thousands grouping. Every public formatter first converts its input to BigDecimal through a
 * toSafeBigDecimalOrNull extension and returns "N/A" when that gives null. The string overloads
 * split off the prefix with extractPrefix, format the rest and put the prefix back in front.
 */
package com.dratera.biubiuclubchat.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * 数字格式化工具类
 * 提供安全的大数字格式化功能，支持 int/long/float/double/BigDecimal/String(可带币种前缀) 输入
 */

private fun extractPrefix(s: String): Pair<String, String> {
    if (s.isEmpty()) return "" to s
    val common = setOf('$', '+', '-', '¥', '€', '£', '₹', '₽', '₩', '¢', '₱', '฿', '₫', '₪', '₺', '＄', '＋', '－')
    // A sign followed by any symbol from the set becomes a two-character prefix, so "-$1500" gives
    // ("-$", "1500"). Otherwise only one leading symbol is taken, so "$-1500" gives ("$", "-1500")
    // and the minus stays with the number.
    if (s.length >= 2) {
        val two = s.substring(0, 2)
        if ((two[0] == '+' || two[0] == '-' || two[0] == '＋' || two[0] == '－') && common.contains(two[1])) {
            return two to s.substring(2).trim()
        }
    }
    val first = s.first()
    if (common.contains(first)) {
        return first.toString() to s.substring(1).trim()
    }
    return "" to s
}

/**
 * Floats and doubles go through toString, so 0.1 becomes 0.1 rather than its exact binary
 * expansion, and NaN or infinity gives null.
 */
private fun Number?.toSafeBigDecimalOrNull(): BigDecimal? = when (this) {
    null -> null
    is BigDecimal -> this
    is Byte, is Short, is Int, is Long -> BigDecimal(this.toLong())
    is Float -> if (this.isFinite()) BigDecimal(this.toString()) else null
    is Double -> if (this.isFinite()) BigDecimal(this.toString()) else null
    else -> runCatching { BigDecimal(this.toString()) }.getOrNull()
}

private fun String?.toSafeBigDecimalOrNull(): BigDecimal? {
    if (this == null) return null
    // Commas are removed before parsing, so "1,234.5" parses, and the literal text "null" in any
    // case counts as missing.
    val clean = this.trim().replace(",", "")
    if (clean.isEmpty() || clean.equals("null", ignoreCase = true)) return null
    return runCatching { BigDecimal(clean) }.getOrNull()
}

fun formatCompact(number: Number?, scale: Int = 1, roundingMode: RoundingMode = RoundingMode.DOWN): String {
    val num = number.toSafeBigDecimalOrNull() ?: return "N/A"
    val sign = if (num.signum() < 0) "-" else ""
    val v = num.abs()
    val t = BigDecimal("1000000000000")
    val b = BigDecimal("1000000000")
    val m = BigDecimal("1000000")
    val k = BigDecimal("1000")
    // The branches test the absolute value from the largest unit down. Anything under 1000 falls
    // through to formatWithGrouping at scale 0 with the original signed number, so 999.9 with DOWN
    // prints "999".
    return when {
        // toPlainString keeps exponent notation out after stripTrailingZeros: 10,000,000,000
        // divides to 10.0, strips to 1E+1 and still prints "10B", while 1,234,567 with DOWN prints
        // "1.2M".
        v >= t -> sign + v.divide(t, scale, roundingMode).stripTrailingZeros().toPlainString() + "T"
        v >= b -> sign + v.divide(b, scale, roundingMode).stripTrailingZeros().toPlainString() + "B"
        v >= m -> sign + v.divide(m, scale, roundingMode).stripTrailingZeros().toPlainString() + "M"
        v >= k -> sign + v.divide(k, scale, roundingMode).stripTrailingZeros().toPlainString() + "K"
        else -> formatWithGrouping(number, 0, roundingMode)
    }
}

fun formatWithGrouping(number: Number?, scale: Int = 1, roundingMode: RoundingMode = RoundingMode.DOWN): String {
    val num = number.toSafeBigDecimalOrNull() ?: return "N/A"
    // A negative scale skips rounding here and leaves the fraction digits to the DecimalFormat
    // defaults.
    val v = if (scale >= 0) num.setScale(scale, roundingMode) else num
    val fmt = (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
        isGroupingUsed = true
        if (scale >= 0) {
            // With no minimum, trailing zeros are dropped, so 1234.50 at scale 2 prints "1,234.5"
            // and 1234.0 at scale 1 prints "1,234".
            minimumFractionDigits = 0
            maximumFractionDigits = scale
        }
    }
    return fmt.format(v)
}

/**
 * Parses a string instead of a Number. The string formatCompact calls it for values below one
 * thousand, where numStr may still carry its own minus sign.
 */
private fun formatWithGroupingInternal(s: String, scale: Int = 1, mode: RoundingMode = RoundingMode.DOWN): String {
    val d = s.toSafeBigDecimalOrNull() ?: return "N/A"
    val v = if (scale >= 0) d.setScale(scale, mode) else d
    val fmt = (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
        isGroupingUsed = true
        if (scale >= 0) {
            minimumFractionDigits = 0
            maximumFractionDigits = scale
        }
    }
    return fmt.format(v)
}

fun formatCompact(s: String?, scale: Int = 1, roundingMode: RoundingMode = RoundingMode.DOWN): String {
    if (s == null) return "N/A"
    val (prefix, numStr) = extractPrefix(s)
    val num = numStr.toSafeBigDecimalOrNull() ?: return "N/A"

    // The sign comes from the parsed number, so it follows the prefix. "$-1500" prints "$-1.5K",
    // while in "-1500" the minus is taken as the prefix and the output is "-1.5K".
    val sign = if (num.signum() < 0) "-" else ""
    val v = num.abs()
    val t = BigDecimal("1000000000000")
    val b = BigDecimal("1000000000")
    val m = BigDecimal("1000000")
    val k = BigDecimal("1000")

    return when {
        v >= t -> prefix + sign + v.divide(t, scale, roundingMode).stripTrailingZeros().toPlainString() + "T"
        v >= b -> prefix + sign + v.divide(b, scale, roundingMode).stripTrailingZeros().toPlainString() + "B"
        v >= m -> prefix + sign + v.divide(m, scale, roundingMode).stripTrailingZeros().toPlainString() + "M"
        v >= k -> prefix + sign + v.divide(k, scale, roundingMode).stripTrailingZeros().toPlainString() + "K"
        else   -> prefix + formatWithGroupingInternal(numStr, scale = 0, mode = roundingMode)
    }
}

/**
 * This number's share of [total] as a fraction (8500 of 10000 gives 0.85); null when either side is
 * not a number or the total is zero.
 */
fun String.safePercentOf(total: String?): Double? {
    // Both sides use the string parser, so commas are accepted: "8,500".safePercentOf("10,000")
    // gives 0.85.
    val part = toSafeBigDecimalOrNull() ?: return null
    val whole = total.toSafeBigDecimalOrNull() ?: return null
    // A zero total returns null instead of letting the double division produce infinity or NaN.
    if (whole.signum() == 0) return null
    return part.toDouble() / whole.toDouble()
}

fun formatWithGrouping(s: String?, scale: Int = 1, roundingMode: RoundingMode = RoundingMode.DOWN): String {
    if (s == null) return "N/A"
    val (prefix, numStr) = extractPrefix(s)
    val num = numStr.toSafeBigDecimalOrNull() ?: return "N/A"

    val v = if (scale >= 0) num.setScale(scale, roundingMode) else num
    val fmt = (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
        isGroupingUsed = true
        if (scale >= 0) {
            minimumFractionDigits = 0
            maximumFractionDigits = scale
        }
    }

    // The prefix goes back unchanged, so "¥1234567.89" at scale 1 gives "¥1,234,567.8".
    return prefix + fmt.format(v)
}
