package ui.screen.guild

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
    convertMember: MutableState<GuildMember?>,
    convertDialogVisible: MutableState<Boolean>,
    pendingMessage: State<String>,
    selectedMember: MutableState<GuildMember?>,
    removeDialogVisible: MutableState<Boolean>,
    stringValue: State<String>
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Convert is shown only when the caller allows it, but kick is always shown.
        if (showConvert) {
            // The click stores this row's member in convertMember before showing the dialog, so
            // the dialog state names its target.
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.guild_convert_to_bd),
                onClick = {
                    convertMember.value = member
                    convertDialogVisible.value = true
                },
                variant = ButtonVariant.OUTLINED,
                size = ButtonSize.SMALL,
                enabled = pendingMessage.value != member.userId
            )
        }
        // Kick follows the same pattern with selectedMember, and it is disabled while stringValue
        // equals this member's userId.
        CustomButton(
            text = SafeStringUtils.safeStringResource(R.string.guild_kick),
            onClick = {
                selectedMember.value = member
                removeDialogVisible.value = true
            },
            variant = ButtonVariant.PRIMARY,
            size = ButtonSize.SMALL,
            enabled = stringValue.value != member.userId
        )
    }
}
