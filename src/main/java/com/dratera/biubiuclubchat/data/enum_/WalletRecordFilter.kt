/*
 * Pairs seven wallet record filters with lowercase string values that differ from the constant
 * names.
 */
package com.dratera.biubiuclubchat.data.enum_

enum class WalletRecordFilter(val value: String) {
    ALL("all"),
    CONSUME("consume"),
    GAME("game"),
    TASK("task"),
    RECEIVE_GIFT("receive_gift"),
    TASK_SALARY("task_salary"),
    LUCKY_GIFT("lucky_gift")
}
