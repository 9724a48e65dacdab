/*
 * Holds one immutable snapshot of the noble screen: the loaded NobleResponse plus loading, paging,
 * dialog and purchase flags. All other values are computed on each read from nobleData and
 * currentPage. currentPage picks selectedNoble from nobleList. Its 1-based level (nextLevel) is
 * compared with the rank of the user's ACTIVE noble to decide whether subscribing is allowed and
 * which button text resource to show. Privilege ids come from the selected noble's comma-separated
 * privilegeIds string. When nobleData is null, the lists are empty, the rank is 0 and nothing is
 * selected.
 */
package app.noble.viewmodel

import app.noble.buyButtonImage
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.NobleStatus
import com.dratera.biubiuclubchat.data.response.noble.NobleInfo
import com.dratera.biubiuclubchat.data.response.noble.NoblePrivilege
import com.dratera.biubiuclubchat.data.response.noble.NobleResponse
import com.dratera.biubiuclubchat.data.response.noble.NobleUserNoble

/**
 * 贵族状态
 */
data class NobleUiState(
    val nobleData: NobleResponse? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isSubscribing: Boolean = false,
    val errorMessage: String? = null,
    // 当前页面索引（从0开始，0表示第一个贵族）
    val currentPage: Int = 0,
    // 购买流程状态
    val purchaseFlowState: PurchaseFlowState = PurchaseFlowState.Idle,
    // 是否显示特权详细内容弹窗
    val showPrivilegeDetail: Boolean = false,
    // 当前选中的特权项
    val selectedPrivilegeId: String? = null,
    // 是否显示开通成功弹窗
    val showSuccessDialog: Boolean = false,
    // 开通成功的贵族信息
    val successNoble: NobleInfo? = null
) {

    /**
     * 用户贵族记录列表
     */
    val userNobles: List<NobleUserNoble>
        get() = nobleData?.userNoble ?: emptyList()

    /**
     * 贵族等级列表
     */
    val nobleList: List<NobleInfo>
        get() = nobleData?.nobleList ?: emptyList()

    /**
     * 特权列表（基础数据）
     */
    val privilegeList: List<NoblePrivilege>
        get() = nobleData?.privilegeList ?: emptyList()

    /**
     * 当前生效的贵族
     */
    val activeNoble: NobleUserNoble?
        get() = userNobles.find { it.status == NobleStatus.ACTIVE }

    /**
     * 当前选中的贵族等级（根据currentPage）
     */
    val selectedNoble: NobleInfo?
        get() = nobleList.getOrNull(currentPage)

    /**
     * 下一个等级
     */
    val nextLevel: Int
        get() = currentPage + 1

    /**
     * 当前用户贵族等级（1, 2, 3...）
     */
    val currentNobleRank: Int
        get() {
            // Rank is the 1-based position of the active noble within nobleList. For example, an
            // active noble at index 1 gives rank 2. Without an active record, the result is 0.
            val active = activeNoble ?: return 0
            // An active record whose nobleId is not in nobleList also gives rank 0, so
            // isHigherLevelOwned stays false.
            val activeNobleInfo = nobleList.find { it.id == active.nobleId } ?: return 0
            return nobleList.indexOf(activeNobleInfo) + 1
        }

    /**
     * 当前贵族特权ID列表（解析字符串）
     */
    val privilegeIds: List<String>
        get() {
            // A currentPage outside nobleList, or no data at all, means no selected noble and so
            // no unlocked privileges.
            val noble = selectedNoble ?: return emptyList()
            // Splits, trims and drops blanks, so "1, 2,,3" becomes ["1", "2", "3"]. A null string
            // yields an empty list.
            return noble.privilegeIds?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?: emptyList()
        }



    /**
     * 按下一个等级取得的购买按钮图片
     */
    val nextLevelValue: Int
        get() = buyButtonImage(nextLevel)

    /**
     * 检查是否已拥有更高等级的贵族（如贵族2时点击贵族1）
     */
    val isHigherLevelOwned: Boolean
        get() = nextLevel < currentNobleRank

    /**
     * 检查是否有有效的价格配置
     */
    val hasPriceConfig: Boolean
        get() = !selectedNoble?.priceConfig.isNullOrEmpty()

    /**
     * 是否可以订购（避免降级、避免订阅中、有价格配置）
     */
    val canSubscribe: Boolean
        get() = !isHigherLevelOwned && !isSubscribing && hasPriceConfig

    /**
     * 特权详情弹窗：所选特权、所属贵族，以及该贵族是否拥有它
     */
    val selectedPrivilege: NoblePrivilege?
        get() = privilegeList.find { it.id == selectedPrivilegeId }

    /**
     * The detail dialog always describes the noble on the current page, not the user's active one.
     */
    val privilegeDetailNoble: NobleInfo?
        get() = selectedNoble

    /**
     * Unlocked only when the chosen privilege id appears in the selected noble's parsed id list.
     */
    val privilegeDetailUnlocked: Boolean
        get() = selectedPrivilegeId != null && selectedPrivilegeId in privilegeIds

    /**
     * 检查是否是当前贵族
     */
    val isCurrentNoble: Boolean
        get() = activeNoble?.nobleId == selectedNoble?.id

    /**
     * 获取购买按钮文本
     */
    val purchaseButtonText: Int
        get() {
            // The first matching branch wins, so a missing price overrides every other state and
            // an in-progress subscription hides the renew or owned text.
            return when {
                !hasPriceConfig -> R.string.noble_price_empty
                isSubscribing -> R.string.noble_subscribing
                // This is checked before isHigherLevelOwned. Viewing page 1 while holding rank 2
                // gives nextLevel 2, which is not below 2, so the renew text is shown.
                isCurrentNoble -> R.string.noble_renew_now
                isHigherLevelOwned -> R.string.noble_higher_level_owned
                else -> R.string.noble_open_now
            }
        }

    /**
     * 获取排序后的特权列表（选中时排前面，未选中时排后面）
     */
    val sortedPrivileges: List<NoblePrivilege>
        get() = privilegeList.sortedByDescending { privilegeIds.contains(it.id) }


}
