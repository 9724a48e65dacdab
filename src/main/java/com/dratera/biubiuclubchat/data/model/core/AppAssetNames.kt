/*
 * Constant asset name keys for beauty, PK and room entries.
 */
package com.dratera.biubiuclubchat.data.model.core

object AppAssetNames {

    // Beauty
    const val RTC_BEAUTY = "RTC_BEAUTY"
    const val RTC_BEAUTY_LUT = "RTC_BEAUTY_LUT"
    const val RTC_BEAUTY_MAKEUP = "RTC_BEAUTY_MAKEUP"
    const val RTC_BEAUTY_MOTIONS = "RTC_BEAUTY_MOTIONS"

    // PK
    const val PK_COUNTDOWN = "pk_countdown"
    /**
     * PK keys are lower case, unlike the beauty and room keys.
     */
    const val PK_START = "pk_start"
    const val PK_RESULT_WIN = "pk_result_win"
    const val PK_RESULT_LOSE = "pk_result_lose"
    const val PK_RESULT_DRAW = "pk_result_draw"

    const val ROOM_MT_LIKE = "ROOM_MT_LIKE"
}
