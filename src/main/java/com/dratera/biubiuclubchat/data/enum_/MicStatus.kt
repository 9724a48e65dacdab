/*
 * Maps mic seat codes -1, 0 and 1 to states. from treats any other code as Idle instead of
 * failing.
 */
package com.dratera.biubiuclubchat.data.enum_

/** Mic status. */
enum class MicStatus(val code: Int) {
    Locked(-1),
    Idle(0),
    Occupied(1),
    ;

    companion object {
        fun from(code: Int): MicStatus =
            when (code) {
                -1 -> Locked
                0 -> Idle
                1 -> Occupied
                else -> Idle
            }
    }
}
