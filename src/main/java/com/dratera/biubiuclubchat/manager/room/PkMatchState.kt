package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.response.stream.PkTeam

/**
 * PK match-stage state.
 */
data class PkMatchState(
    val inviteId: String = "",
    val phase: MatchStatus = MatchStatus.MATCHING,
    val roomAttr: String = "",
    val confirmedCount: Int = 0,
    val expectedCount: Int = 0,
    val teams: List<PkTeam> = emptyList(),
    /** Expiry time on the elapsed-realtime clock. */
    val expireAtElapsedRealtime: Long = 0L,
    val isInvite: Boolean = false,
    val inviteShortfall: Boolean = false,
    val pendingCount: Int = 0,
    val categoryId: Int = 0,
)
