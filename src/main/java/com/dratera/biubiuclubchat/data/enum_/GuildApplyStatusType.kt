/*
 * Filter options for the guild applicant list, each with an optional request code and a title
 * resolved through AppLocalizer. ALL carries a null code, so toRequestValue returns null for it.
 */
package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

/** 公会成员申请列表筛选类型 */
enum class GuildApplyStatusType(val code: Int?, @StringRes val titleResId: Int) {
    ALL(null, R.string.guild_apply_status_all),
    PENDING(1, R.string.guild_apply_status_pending),
    PROCESSED(2, R.string.guild_apply_status_processed);

    val title: String get() = AppLocalizer.getString(titleResId)

    fun toRequestValue(): Int? = code

    companion object {
        /**
         * Null and unknown codes both resolve to ALL, so a code of 3 gives ALL.
         */
        fun fromCode(code: Int?): GuildApplyStatusType =
            if (code == null) ALL else entries.find { it.code == code } ?: ALL
    }
}
