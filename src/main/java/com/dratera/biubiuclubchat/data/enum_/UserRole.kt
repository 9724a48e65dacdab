/*
 * Maps integer role values to roles, and every role except MEMBER counts as an anchor.
 */
package com.dratera.biubiuclubchat.data.enum_

enum class UserRole(val value: Int) {
    MEMBER(0),
    GUILD_MEMBER(1),
    GUILD_LEADER(2),
    FREE_ANCHOR(3);

    val isAnchor: Boolean get() = this != MEMBER

    companion object {
        /**
         * A null or unknown value, such as 4, falls back to MEMBER instead of null.
         */
        fun fromValue(value: Int?): UserRole = entries.find { it.value == value } ?: MEMBER
    }
}
