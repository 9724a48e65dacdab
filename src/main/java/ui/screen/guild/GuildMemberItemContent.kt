package ui.screen.guild

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import ui.components.GuildComponents
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.paging.compose.LazyPagingItems

/**
 * Draws one row of the paged member list. It emits nothing for a row that is not loaded yet, has
 * an empty userId, or is in removedUserIds.
 */
private class GuildMemberItemContent(
    private val pagingItems: LazyPagingItems<GuildMember>,
    private val onUserClick: (String) -> Unit,
    private val removedUserIds: State<Set<String>>,
    private val booleanFlag: State<Boolean>,
    private val currentUserId: String,
    private val convertMember: MutableState<GuildMember?>,
    private val convertDialogVisible: MutableState<Boolean>,
    private val pendingMessage: State<String>,
    private val selectedMember: MutableState<GuildMember?>,
    private val removeDialogVisible: MutableState<Boolean>,
    private val stringValue: State<String>
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
            // Indexing LazyPagingItems can trigger loading of more pages. It returns null while
            // the item is still a placeholder.
            val member = pagingItems[index]
            if (member != null &&
                member.userId.isNotEmpty() &&
                !removedUserIds.value.contains(member.userId)
            ) {
                // Actions need booleanFlag, and they never apply to the leader or to the current
                // user.
                val canConvert = booleanFlag.value &&
                    !member.isLeader &&
                    member.userId != currentUserId
                // canConvertToBd must equal 1 to add the convert button. Otherwise only kick is
                // shown.
                val canConvertToBd = canConvert && member.canConvertToBd == 1
                GuildComponents.MemberItem(
                    member = member,
                    onClick = onUserClick,
                    actions = if (canConvert) {
                        {
                            GuildMemberActions(
                                showConvert = canConvertToBd,
                                member = member,
                                convertMember = convertMember,
                                convertDialogVisible = convertDialogVisible,
                                pendingMessage = pendingMessage,
                                selectedMember = selectedMember,
                                removeDialogVisible = removeDialogVisible,
                                stringValue = stringValue
                            )
                        }
                    } else {
                        // With null actions, the row shows no buttons at all.
                        null
                    }
                )
            }
    }
}
