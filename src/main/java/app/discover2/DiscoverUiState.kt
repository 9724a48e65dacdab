package app.discover2

import com.dratera.biubiuclubchat.data.response.match.RecommendOptionsResponse
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

/**
 * 滑卡页面 UI 状态
 */
data class DiscoverUiState(
    /** 喜欢我的数量 */
    val likesCount: Int = 0,
    /** 新来人数 */
    val newLikesCount: Int = 0,
    /** 是否显示加载指示器 */
    val isLoading: Boolean = false,

    // --- 筛选相关状态 ---
    /** 控制筛选 BottomSheet 显隐 */
    val showFilterBottomSheet: Boolean = false,
    /** 动态筛选条目列表 */
    val filterOptions: List<RecommendOptionsResponse> = emptyList(),
    /** 筛选项加载状态 */
    val isLoadingFilterOptions: Boolean = false,

    // 选中的筛选值
    val selectedFilterValues: Map<String, List<String>> = emptyMap(),

    // --- 推荐列表相关状态 ---
    /** 推荐用户列表 */
    val recommendList: List<UserInfoResponse> = emptyList(),
    /** 滑动记录集合 */
    val swipedUserIds: Set<String> = emptySet(),
    /** 推荐列表加载状态 */
    val recommendListState: LoadState = LoadState.LOADING,
    /** 推荐列表加载错误信息 */
    val errorMessage: String? = null,

    // --- 图片预览对话框相关状态 ---
    /** 控制图片预览对话框显隐 */
    val showImagePreviewDialog: Boolean = false,
    /** 预览图片列表 */
    val previewImages: List<String> = emptyList(),
    /** 预览初始位置 */
    val previewInitialIndex: Int = 0,

    // --- 互相喜欢匹配弹窗相关状态 ---
    /** 控制互相喜欢匹配弹窗显隐 */
    val showMutualMatchDialog: Boolean = false,
    /** 互相喜欢匹配信息 */
    val mutualMatchInfo: MutualMatchInfo? = null
)
