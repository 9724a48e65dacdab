package activity.feed

import com.dratera.biubiuclubchat.data.model.ErrorState

/**
 * 每个 Tab 的加载及错误状态。
 */
data class TabLoadState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorState: ErrorState? = null,
)
