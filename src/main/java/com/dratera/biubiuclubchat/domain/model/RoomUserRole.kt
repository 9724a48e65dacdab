/*
 * Roles a user can hold in a room.
 */
package com.dratera.biubiuclubchat.domain.model

enum class RoomUserRole {
    NORMAL,
    ADMIN,
    MASTER;

    /**
     * False only for NORMAL.
     */
    val isMasterOrAdmin: Boolean get() = this == MASTER || this == ADMIN
}
