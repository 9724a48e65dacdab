/*
 * Maps string payroll channel codes to channels.
 */
package com.dratera.biubiuclubchat.data.enums

/** 工资渠道 */
enum class PayrollChannel(val value: String) {
    OFFICIAL("1"),
    AGENT("2");

    companion object {
        fun fromValue(value: String): PayrollChannel? = entries.find { it.value == value }
        /**
         * Converts the Int to decimal text before matching, so 2 finds AGENT; null or unmatched
         * input gives null.
         */
        fun fromIntValue(value: Int?): PayrollChannel? = value?.let { fromValue(it.toString()) }
    }
}
