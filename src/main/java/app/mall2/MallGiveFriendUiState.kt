package app.mall2

import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend

/**
 * 赠送页面 UI 状态
 */
data class MallGiveFriendUiState(
    val searchQuery: String = "",
    val selectedTab: ContactType = ContactType.FRIENDS,
    val showConfirmDialog: Boolean = false,
    val selectedFriend: UserFriend? = null,
    val isGiving: Boolean = false,
    val giveSuccess: Boolean = false,
)
