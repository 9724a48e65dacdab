package app.ui.contact

import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend

/**
 * FriendSelectionViewModel 所使用的UI模型
 *
 */
data class ContactSelectUiState(
    val selectedContactType: ContactType? = null, // 当前选中的tab
    val searchQuery: String = "", // 搜索关键词
    val selectedUserIdSet: Set<String> = emptySet(),
    val selectedUsers: List<UserFriend> = emptyList()
)
