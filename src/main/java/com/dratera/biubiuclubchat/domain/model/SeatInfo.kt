/*
 * Immutable state of one mic seat, with derived flags for its status and user.
 */
package com.dratera.biubiuclubchat.domain.model

import androidx.compose.runtime.Immutable

@Immutable
data class SeatInfo(
    val position: Int = 0,
    val status: SeatStatus = SeatStatus.Idle,
    val user: SeatUser? = null,
    val remark: String = "",
    val placeholder: String = "",
    val isVip: Boolean = false,
    val micOpenSound: Boolean = false,
    val personOpenSound: Boolean = false,
    val isVideoEnabled: Boolean = false,
    val videoTimestamp: Long = 0
) {
    /**
     * Uses only the position, so a list keeps the item's identity while its user or status
     * changes; position 3 gives "seat_3".
     */
    val listItemKey: String
        get() = "seat_$position"

    /**
     * isEmpty and isOccupied both need status and user to agree, so an Idle seat with a user, or
     * an Occupied seat without one, is neither.
     */
    val isEmpty: Boolean
        get() = status == SeatStatus.Idle && user == null

    val isOccupied: Boolean
        get() = status == SeatStatus.Occupied && user != null

    /**
     * Ignores the user, so a locked seat is never empty or occupied.
     */
    val isLocked: Boolean
        get() = status == SeatStatus.Locked
}
