package com.dratera.biubiuclubchat.manager.room

import android.os.SystemClock
import com.dratera.biubiuclubchat.data.response.stream.PkTeamData

/**
 * One PK battle round as the PK signals describe it: the teams with their scores and
 * contributors, the countdown end, and the result once the round is settled (null while running).
 */
data class PkBattleState(
    val connectGroupId: String = "",
    val roundId: String = "",
    val status: Int = 0,
    val teams: List<PkTeamData> = emptyList(),
    /** 0 is a draw, 1 team 1 won, -1 team 2 won; null while the round runs. */
    val winResult: Int? = null,
    /** Countdown end on the elapsed-realtime clock. */
    val endAtElapsedRealtime: Long = 0L,
) {
    /** Seconds left on the countdown, never negative. */
    fun remainingSeconds(): Int =
        ((endAtElapsedRealtime - SystemClock.elapsedRealtime()).coerceAtLeast(0L) / 1000L).toInt()
}
