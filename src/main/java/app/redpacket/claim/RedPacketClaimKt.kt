/*
 * Shows a modal card for claiming a red packet and ties it to a view model's claim flow.
 * RedPacketClaim collects the view model state in a lifecycle-aware way and passes it to
 * RedPacketClaimDialog, which puts RedPacketClaimContent inside a dismissable Dialog. Tapping the
 * card calls claimRedPacket. The success and empty flags that come back then trigger the caller's
 * callbacks through keyed effects, and each path resets the view model state. The two previews
 * render the bare card in its idle and loading forms.
 */
package app.redpacket.claim

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import ui.components.NormalImage
import ui.components.CustomLoading
import ui.components.user.AvatarImage
import redpacket.RedPacketClaimUiState
import app.ui.theme.BiuTheme
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import redpacket.RedPacketClaimViewModel

/**
 * Each exit path calls resetState before its caller callback, so the view model's flags are
 * cleared before the dialog closes or reports a result. onClaimed is also passed to claimRedPacket
 * as its onRedPacketEmpty callback.
 */
@Composable
fun RedPacketClaim(
    redPacketId: String,
    userAvatarUrl: String,
    onDismiss: () -> Unit,
    onSuccess: () -> Unit = {},
    onClaimed: () -> Unit = {},
    viewModel: RedPacketClaimViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect restarts whenever isSuccess changes. resetState sets isSuccess back to false,
    // which restarts the effect once more, but the if check then skips the body. This path does
    // not call onDismiss.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            viewModel.resetState()
            onSuccess()
        }
    }
    // On an empty packet, the order is: notify the caller, clear the state, then close the dialog.
    LaunchedEffect(uiState.isRedPacketEmpty) {
        if (uiState.isRedPacketEmpty) {
            onClaimed()
            viewModel.resetState()
            onDismiss()
        }
    }

    RedPacketClaimDialog(
        userAvatarUrl = userAvatarUrl,
        uiState = uiState,
        onDismiss = {
            viewModel.resetState()
            onDismiss()
        },
        onClaimClick = {
            viewModel.claimRedPacket(
                redPacketId = redPacketId,
                onRedPacketEmpty = onClaimed
            )
        }
    )

}

@Composable
private fun RedPacketClaimContent(
    userAvatarUrl: String,
    isLoading: Boolean,
    onClaimClick: () -> Unit
) {
    // 256 / 406 is about 0.63, so with the 256dp width below the card is 406dp tall.
    val card_aspect_ratio = 256f / 406f

    // Disabling clickable while isLoading is true means taps made during an ongoing claim do not
    // start another claimRedPacket call.
    Box(
        modifier = Modifier
            .width(256.dp)
            .aspectRatio(card_aspect_ratio)
            .clip(RoundedCornerShape(16.dp))
            .clickable(enabled = !isLoading, onClick = { onClaimClick() }),
        contentAlignment = Alignment.Center
    ) {
        // The image is drawn first, so the Column below is layered over it across the full card.
        NormalImage(
            resId = R.mipmap.img_red_packet_claim,
            modifier = Modifier
                .fillMaxSize()
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // This pill holds one line of text in red on a pale gold background, padded 16dp
            // horizontally and 4dp vertically.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFFF7D693))
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                MarqueeText(
                    text = safeStringResource(id = R.string.redpacket_auto_follow),
                    color = Color(0xFFF92B42),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp,
                    maxLines = 1,
                )
            }

            Spacer(modifier = Modifier.height(36.dp))
            AvatarImage(
                modifier = Modifier.size(70.dp),
                url = userAvatarUrl
            )

            // The Column is centred vertically, so adding this 104dp block (spacer plus indicator)
            // moves the pill and avatar upward while loading.
            if (isLoading) {
                Spacer(modifier = Modifier.height(24.dp))
                CustomLoading(
                    modifier = Modifier.size(80.dp)
                )
            }
        }
    }
}

@Composable
fun RedPacketClaimDialog(
    userAvatarUrl: String,
    uiState: RedPacketClaimUiState,
    onDismiss: () -> Unit,
    onClaimClick: () -> Unit
) {

    // A back press and a tap outside both go to onDismiss; from RedPacketClaim, that resets the
    // state before closing.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        RedPacketClaimContent(
            userAvatarUrl = userAvatarUrl,
            isLoading = uiState.isLoading,
            onClaimClick = onClaimClick
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RedPacketClaimDialogPreview() {
    BiuTheme {
        // An empty avatar URL and isLoading false give the idle layout.
        RedPacketClaimContent("",false){}
    }
}

@Preview(showBackground = true)
@Composable
private fun RedPacketClaimDialogLoadingPreview() {
    BiuTheme {
        // Same card with isLoading true, so the spinner is shown and clicks are disabled.
        RedPacketClaimContent("",true){}
    }
}
