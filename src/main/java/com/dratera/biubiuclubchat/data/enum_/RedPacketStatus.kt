/*
 * Maps a red packet's integer status code to one of four states. Each state carries a string
 * resource, and displayName looks up its text through AppLocalizer on every read. The companion's
 * two predicates test raw integer codes directly.
 */
package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

enum class RedPacketStatus(
    val value: Int,
    @StringRes val displayNameResId: Int
) {
    AVAILABLE(1, R.string.redpacket_status_available),   // 可领取
    FINISHED(2, R.string.redpacket_status_finished),     // 已领完
    EXPIRED(3, R.string.redpacket_status_expired),       // 已过期
    CLAIMED(4, R.string.redpacket_status_claimed);       // 已由当前用户领取
    
    /**
     * 获取国际化显示名称
     */
    val displayName: String
        get() = AppLocalizer.getString(displayNameResId)
    
    companion object {
        // An unknown code such as 0 falls back to AVAILABLE, so the packet is shown as claimable.
        fun fromValue(value: Int): RedPacketStatus {
            return entries.find { it.value == value } ?: AVAILABLE
        }
        
        /**
         * 判断红包是否可领取
         */
        fun isClaimable(status: Int): Boolean {
            return status == AVAILABLE.value
        }
        
        /**
         * 判断红包是否已完成（领完或过期）
         */
        fun isCompleted(status: Int): Boolean {
            // CLAIMED (4) counts as neither claimable nor completed.
            return status == FINISHED.value || status == EXPIRED.value
        }
    }
}
