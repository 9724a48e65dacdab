/*
 * Guild ranking periods pairing request codes with label resources, reusing the Biu strings. The
 * codes differ from BiuCycleType: here LAST_30_DAYS is 5, and there is no last-7-days entry.
 */
package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.R

/** 公会排行周期类型 */
enum class GuildCycleType(val code: Int, @StringRes val titleRes: Int) {
    TODAY(1, R.string.biu_cycle_today),
    YESTERDAY(2, R.string.biu_cycle_yesterday),
    THIS_WEEK(3, R.string.biu_cycle_this_week),
    LAST_WEEK(4, R.string.biu_cycle_last_week),
    LAST_30_DAYS(5, R.string.biu_cycle_last_30_days),
    THIS_MONTH(6, R.string.biu_cycle_this_month),
    LAST_MONTH(7, R.string.biu_cycle_last_month),
    ;

    fun toRequestValue(): Int = code
}
