/*
 * Pairs entering and leaving a profile view with lowercase string values.
 */
package com.dratera.biubiuclubchat.data.enum_

enum class ProfileViewEvent(val value: String) {
    ENTER("enter"),
    EXIT("exit")
}
