package ui.screen.guild

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import ui.components.MemberItem

/**
 * Draws one row of the paged member list. It emits nothing for a row that has an empty userId or
 * is in removedUserIds.
 */
@Composable
internal fun GuildMemberItemContent(
    member: GuildMember,
    isGuildLeader: Boolean,
    myUserId: String,
    removingUserId: String?,
    removedUserIds: Set<String>,
    convertingUserId: String?,
    onUserClick: (String) -> Unit,
    onRemoveMember: () -> Unit,
    onConvertToBd: () -> Unit
) {
    if (member.userId.isNotEmpty() &&
        !removedUserIds.contains(member.userId)
    ) {
        // Actions need the leader role, and they never apply to the leader or to the
        // current user.
        val canConvert = isGuildLeader &&
            !member.isLeader() &&
            member.userId != myUserId
        // canConvertToBd must equal 1 to add the convert button. Otherwise only kick is
        // shown.
        val canConvertToBd = canConvert && member.canConvertToBd == 1
        MemberItem(
            member = member,
            onMemberClick = onUserClick,
            trailingContent = if (canConvert) {
                {
                    GuildMemberActions(
                        showConvert = canConvertToBd,
                        member = member,
                        onConvert = onConvertToBd,
                        convertingUserId = convertingUserId,
                        onRemove = onRemoveMember,
                        removingUserId = removingUserId
                    )
                }
            } else {
                // With null actions, the row shows no buttons at all.
                null
            }
        )
    }
}
