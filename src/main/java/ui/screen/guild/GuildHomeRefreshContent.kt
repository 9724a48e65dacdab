/*
 * Lays out a guild's home page as one vertically scrolling column: info card, boss section,
 * announcement, and then at most one full-width action button. The response may be null, so every
 * section receives nullable data. The button follows a fixed priority: dissolve for a leader when
 * canDissolve is 1, then quit for a member when canQuit is 1, then apply when showApplyButton is
 * true. If none of these holds, no button is shown. The caller's in-progress flags disable the
 * matching button while its request runs.
 */
package ui.screen.guild

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.GuildHomeInfoResponse
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton
import ui.components.guild.GuildInfoCard
import app.ui.resources.safeStringResource

/**
 * Guild Home Content.
 */
@Composable
fun GuildHomeRefreshContent(
    scrollState: ScrollState,
    response: GuildHomeInfoResponse?,
    showRankEntry: Boolean,
    // Image Preview Action
    onImagePreview: (List<String>, Int) -> Unit,
    onCodeCopied: () -> Unit,
    onRankClick: () -> Unit,
    onBossClick: (String) -> Unit,
    // Leader Actions
    userRole: UserRole,
    isDissolving: Boolean,
    onDissolveClick: () -> Unit,
    // General Member Actions
    isQuitting: Boolean,
    onQuitClick: () -> Unit,
    // Apply Actions
    showApplyButton: Boolean,
    isApplying: Boolean, onApplyClick: () -> Unit
) {
    // The caller supplies scrollState, so the scroll position is kept outside this composable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping the avatar in the card below opens a one-image preview at index 0. It does so
        // only when the face URL is non-null and not blank; otherwise the tap does nothing.
        Spacer(modifier = Modifier.height(12.dp))

        // 1. Guild Info Card
        GuildInfoCard(
            info = response?.guildInfo,
            rankClickable = showRankEntry,
            onCopyDone = onCodeCopied,
            onRankClick = onRankClick,
            onAvatarClick = {
                response?.guildInfo?.faceUrl?.let { url ->
                    if (url.isNotBlank()) onImagePreview(listOf(url), 0)
                }
            })

        // In the boss section, a badge tap reuses onCodeCopied, the same callback the info card's
        // copy action uses.
        Spacer(modifier = Modifier.height(20.dp))

        // 2. Boss Section
        GuildBossSection(
            response = response,
            onUserClick = onBossClick,
            onBadgeClick = onCodeCopied
        )

        Spacer(modifier = Modifier.height(20.dp))

        // 3. Announcement Section
        GuildAnnouncementSection(response)

        Spacer(modifier = Modifier.height(40.dp))

        // 4. Bottom Action Button
        Spacer(modifier = Modifier.weight(1f))

        // When the response or its applyStatusEnum is null, the status falls back to NOT_APPLIED,
        // so the apply button shows its join label.
        val statusEnum = response?.applyStatusEnum ?: GuildApplyStatus.NOT_APPLIED

        // Button Logic based on Role
        if (userRole == UserRole.GUILD_LEADER && response?.canDissolve == 1) {
            // Both the role and canDissolve == 1 must hold, and a null response fails the
            // comparison. For example, a leader with canDissolve 0 and showApplyButton true falls
            // through to the apply button.
            CustomButton(
                text = safeStringResource(R.string.guild_btn_dissolve),
                onClick = onDissolveClick,
                variant = ButtonVariant.CANCEL,
                size = ButtonSize.LARGE,
                enabled = !isDissolving,
                isLoading = isDissolving,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
            )
        } else if (userRole == UserRole.GUILD_MEMBER && response?.canQuit == 1) {
            // While isQuitting is true, the quit button is disabled and shows its loading state,
            // so a second quit request cannot be sent.
            CustomButton(
                text = safeStringResource(R.string.guild_btn_quit),
                onClick = onQuitClick,
                variant = ButtonVariant.CANCEL,
                size = ButtonSize.LARGE,
                enabled = !isQuitting,
                isLoading = isQuitting,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
            )
        } else if (showApplyButton){
            // An APPLIED status locks the button whatever isApplying says.
            val isApplied = statusEnum == GuildApplyStatus.APPLIED
            // The order of the cases sets the label. If the status is APPLIED and isApplying is
            // also true, the label is the waiting text, not the applying text.
            val text = when {
                isApplied -> safeStringResource(R.string.guild_btn_waiting)
                isApplying -> safeStringResource(R.string.guild_btn_applying)
                else -> safeStringResource(R.string.guild_btn_apply_join)
            }

            // Unlike the dissolve and quit buttons, this one sets no isLoading. Progress is shown
            // only through the label change and the disabled state.
            CustomButton(
                text = text,
                onClick = onApplyClick,
                variant = ButtonVariant.PRIMARY,
                size = ButtonSize.LARGE,
                enabled = !isApplied && !isApplying,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
            )
        }

        // This fixed gap keeps the button off the bottom edge of the scrolled content.
        Spacer(modifier = Modifier.height(16.dp))
    }

}
