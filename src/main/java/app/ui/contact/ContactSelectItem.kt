package app.ui.contact

import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import java.util.UUID

/**
 * 选中的好友项
 * 包含好友信息和唯一标识符。
 */
data class ContactSelectItem(
    val friend: UserFriend,
    val uuid: String = UUID.randomUUID().toString() // 唯一标识符
)
