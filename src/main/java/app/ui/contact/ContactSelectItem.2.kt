package app.ui.contact

import com.dratera.biubiuclubchat.data.response.contact.UserFriend

/**
 * FriendSelectionViewModel 的列表数据模型
 */
data class ContactSelectItem(
    val friend:UserFriend,
    val uuid: String? = null
)
