package activity.feed

import com.dratera.biubiuclubchat.data.response.activity.ActivityResponse
import com.dratera.biubiuclubchat.data.response.activity.UserActivityResponse

/**
 * 活动模块界面状态
 * @property currentTab 当前选中 Tab
 * @property officialList 官方活动列表
 * @property userActivityList 用户活动列表
 * @property officialLoadState 官方活动加载状态
 * @property userActivityLoadState 用户活动加载状态
 * @property hasUserActivityBadge 是否显示用户活动角标
 */
data class ActivityUiState(
    val currentTab: ActivityTab = ActivityTab.Official,
    val officialList: List<ActivityResponse> = emptyList(),
    val userActivityList: List<UserActivityResponse> = emptyList(),
    val officialLoadState: TabLoadState = TabLoadState(),
    val userActivityLoadState: TabLoadState = TabLoadState(),
    val hasUserActivityBadge: Boolean = false
)
