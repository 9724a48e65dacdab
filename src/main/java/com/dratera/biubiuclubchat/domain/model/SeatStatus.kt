/*
 * Maps integer seat codes to seat states, where -1 means locked and 1 means occupied.
 */
package com.dratera.biubiuclubchat.domain.model

enum class SeatStatus(val code: Int) {
    Locked(-1),
    Idle(0),
    Occupied(1);

    companion object {
        fun from(code: Int): SeatStatus {
            // Any other code, including unknown values, falls back to Idle.
            return when (code) {
                -1 -> Locked
                1 -> Occupied
                else -> Idle
            }
        }
    }
}
