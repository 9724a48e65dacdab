/*
 * Holds one PK round's display state. needsResultDialog stays true while there is no result, and
 * also after a result arrives until resultDialogClosed is set.
 */
package com.dratera.biubiuclubchat.ui.components.room

data class PkBattleUi(
    val roundId: String = "",
    val blueScore: Long = 0,
    val redScore: Long = 0,
    val remainSeconds: Int = 0,
    val result: PkResult? = null,
    val resultDialogClosed: Boolean = false,
    /**
     * 本轮倒计时的绝对截止时间（[android.os.SystemClock.elapsedRealtime] 时间基准）。
     * `null` 表示未记录截止时间。
     */
    val endAtElapsedRealtime: Long? = null
) {
    val needsResultDialog: Boolean
        get() = result == null || !resultDialogClosed
}
