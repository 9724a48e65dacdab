/*
 * Lists the Biu ranking periods, each pairing the numeric code sent in requests with a string
 * resource for its label. toRequestValue just returns that code.
 */
package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.R

/** Biu 榜周期类型 */
enum class BiuCycleType(val code: Int, @StringRes val titleRes: Int) {
    TODAY(1, R.string.biu_cycle_today),
    YESTERDAY(2, R.string.biu_cycle_yesterday),
    THIS_WEEK(3, R.string.biu_cycle_this_week),
    LAST_WEEK(4, R.string.biu_cycle_last_week),
    LAST_7_DAYS(5, R.string.biu_cycle_last_7_days),
    THIS_MONTH(6, R.string.biu_cycle_this_month),
    LAST_MONTH(7, R.string.biu_cycle_last_month),
    LAST_30_DAYS(8, R.string.biu_cycle_last_30_days),
    ;

    fun toRequestValue(): Int = code
}
