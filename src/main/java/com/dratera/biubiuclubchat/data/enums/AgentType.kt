/*
 * Maps agent values 1 and 2 to agent kinds; fromValue gives null for any other value.
 */
package com.dratera.biubiuclubchat.data.enums

enum class AgentType(val value: Int) {
    SELLER(1),
    PAYROLL(2);

    companion object {
        fun fromValue(value: Int): AgentType? = entries.find { it.value == value }
    }
}
