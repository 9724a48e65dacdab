/*
 * Renders one row of the public chat list. invoke receives the row index, looks up that message
 * and hands it to showPublicChatItem. The call also passes every captured callback, the block and
 * op sets, the self id and the user-info provider unchanged.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider

/** 公屏消息列表中单条消息的内容 */
class MessageItemContent(private val items: List<PublicChatMessage>, private val onMessageAction: (PublicChatMessage, String) -> Unit, private val onUserClick: (Long) -> Unit, private val blockedUsers: Set<Long>, private val onConfirmBlock: (PublicChatMessage) -> Unit, private val globalOps: Set<String>, private val selfUserId: String, private val getUserInfo: UserInfoProvider, private val onAvatarClick: (Long) -> Unit, private val `pkItemScale$delegate`: State<Float>) {
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val message = items[index]
        // The scale comes from observeItemFlags applied to the captured State<Float>, and the
        // LazyItemScope argument p1 goes unused.
        showPublicChatItem(
            message = message,
            onMessageAction = onMessageAction,
            onUserClick = onUserClick,
            blockedUsers = blockedUsers,
            onConfirmBlock = onConfirmBlock,
            globalOps = globalOps,
            selfUserId = selfUserId,
            scale = observeItemFlags(`pkItemScale$delegate`).scale,
            getUserInfo = getUserInfo,
            onAvatarClick = onAvatarClick,
        )
    }
}
