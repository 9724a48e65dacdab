package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

/**
 * 贵族状态值
 *
 * @param value 状态值
 * @param textResId 显示文字 strings.xml 资源 ID
 */
enum class NobleStatus(val value: Int, @StringRes val textResId: Int) {
    /** 未开通 */
    INACTIVE(0, R.string.noble_status_inactive),

    /** 生效中 */
    ACTIVE(1, R.string.noble_status_active),

    /** 挂起 */
    SUSPENDED(2, R.string.noble_status_suspended),

    /** 已过期 */
    EXPIRED(3, R.string.noble_status_expired);

    /** 当前语言下的展示文字 */
    val text: String get() = AppLocalizer.getString(textResId)

    /**
     * Only 0 to 3 are known. Any other value gives null rather than INACTIVE, so the caller
     * decides how to handle unknown states.
     */
    companion object {
        /** 按 value 解析，未知值返回 null */
        fun fromValue(value: Int): NobleStatus? = entries.find { it.value == value }
    }
}
