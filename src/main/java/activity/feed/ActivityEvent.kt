package activity.feed

import com.dratera.biubiuclubchat.data.response.activity.ActivityResponse
import com.dratera.biubiuclubchat.data.response.activity.UserActivityResponse

/**
 * 活动模块事件
 */
sealed interface ActivityEvent {
    /** 点击官方活动条目 */
    data class ClickOfficialActivity(val activity: ActivityResponse) : ActivityEvent
    /** 点击用户活动条目 */
    data class ClickUserActivity(val activity: UserActivityResponse) : ActivityEvent
    /** 刷新 */
    object Refresh : ActivityEvent
    /** 加载更多 */
    object LoadMore : ActivityEvent
    /** 切换 Tab */
    data class SwitchTab(val tab: ActivityTab) : ActivityEvent
}
