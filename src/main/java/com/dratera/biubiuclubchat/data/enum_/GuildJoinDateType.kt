/*
 * Join-date filters for guild members, with codes 1 and 2 and localized titles. fromCode returns
 * null both for a null code and for any unknown code.
 */
package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

/** 公会成员加入日期筛选 */
enum class GuildJoinDateType(val code: Int, @StringRes val titleResId: Int) {
    TODAY(1, R.string.date_type_today),
    THIS_MONTH(2, R.string.date_type_this_month);

    val title: String get() = AppLocalizer.getString(titleResId)

    fun toRequestValue(): Int = code

    companion object {
        fun fromCode(code: Int?): GuildJoinDateType? =
            if (code == null) null else entries.find { it.code == code }
    }
}
