/*
 * Plain holder of box timing, daily-use counts and optional image/animation references.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class BoxConfigState(
    val boxDuration: Long,
    val maxTimes: Int,
    val todayTimes: Int,
    val boxImg: String?,
    val boxAnimation: String?
)
