package ui.screen.guild

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton
import app.ui.resources.SafeStringUtils

@Composable
internal fun GuildMemberActions(
    showConvert: Boolean,
    member: GuildMember,
    onConvert: () -> Unit,
    convertingUserId: String?,
    onRemove: () -> Unit,
    removingUserId: String?
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Convert is shown only when the caller allows it, but kick is always shown.
        if (showConvert) {
            // The caller stores this row's member before showing the dialog, so the dialog state
            // names its target.
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.guild_convert_to_bd),
                onClick = onConvert,
                variant = ButtonVariant.OUTLINED,
                size = ButtonSize.SMALL,
                enabled = convertingUserId != member.userId
            )
        }
        // Kick follows the same pattern, and it is disabled while this member is being removed.
        CustomButton(
            text = SafeStringUtils.safeStringResource(R.string.guild_kick),
            onClick = onRemove,
            variant = ButtonVariant.PRIMARY,
            size = ButtonSize.SMALL,
            enabled = removingUserId != member.userId
        )
    }
}
