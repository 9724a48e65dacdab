/*
 * Maps integer reward codes 0 to 2 to coin, item and nobility rewards. Each carries a string
 * resource whose localized text is fetched through AppLocalizer each time text is read.
 */
package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

/**
 * 任务奖励类型
 * 
 * 任务奖励类型: 0=金币 1=道具 2=贵族
 * 
 */
enum class TaskRewardType(
    val value: Int,
    @StringRes val textResId: Int
) {
    /** 金币 */
    COIN(0, R.string.task_reward_coin),
    
    /** 道具 */
    ITEM(1, R.string.task_reward_item),
    
    /** 贵族 */
    NOBILITY(2, R.string.task_reward_nobility);
    
    /**
     * 获取国际化文本
     */
    val text: String
        get() = AppLocalizer.getString(textResId)
    
    companion object {
        // Any code outside 0 to 2, such as 3, returns null.
        fun fromValue(value: Int): TaskRewardType? {
            return entries.find { it.value == value }
        }
    }
}
