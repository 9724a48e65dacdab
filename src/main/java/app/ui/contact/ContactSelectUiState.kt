package app.ui.contact

import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend

/**
 * 通讯录选择页的 UI 状态
 * 包含当前选中的联系人类型、搜索框输入以及已选用户列表。
 */
data class ContactSelectUiState(
    /** 默认：好友 */
    val selectedContactType: ContactType = ContactType.FRIENDS,
    /** 搜索过滤词 */
    val searchQuery: String = "",
    /** 已选用户 ID 集合 */
    val selectedUserIdSet: Set<String> = emptySet(),
    /** 已选用户列表 */
    val selectedUsers: List<UserFriend> = emptyList(),
)
