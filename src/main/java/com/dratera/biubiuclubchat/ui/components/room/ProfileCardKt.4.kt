package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardUiState

import ui.components.AvatarFrameWithAvatar
import ui.components.BiuContainer

/**
 * Bottom-anchored profile card shown in a full-screen dialog. A tap outside the card, or a dismiss
 * request from the dialog, calls actions.onDismiss.
 */
@Composable
private fun ProfileCardDialog(
    uiState: ProfileCardUiState,
    actions: ProfileCardActions
) {
    // The dialog ignores the platform default width so the card can span the screen. It skips the
    // system-bar insets so the dim layer also covers the area behind the bars.
    // navigationBarsPadding then keeps the card and its tap area above the navigation bar.
    Dialog(
        onDismissRequest = actions.onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Dimmed backdrop; clicking it dismisses the dialog
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .navigationBarsPadding()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = actions.onDismiss
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Children draw in order: dress top, then card, then avatar. Each later child paints
            // over the earlier ones where they overlap.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // This is drawn before the card and lifted 40dp, so the card covers its lower
                // part. A null or blank URL draws nothing.
                uiState.userInfo?.homeDress?.top
                    ?.takeIf { it.isNotBlank() }
                    ?.let { topUrl ->
                        showHomeDressTop(
                            topImageUrl = topUrl,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.TopCenter)
                                .offset(y = (-40).dp)
                        )
                    }

                // This no-op click consumes taps on the card. Without it, taps would reach the
                // backdrop and dismiss the dialog. Wrapping the lambda in remember keeps the same
                // instance across recompositions.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember { {} } // 背景点击不关闭弹窗
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // matchParentSize takes the card's size from the Column without enlarging it.
                    // The clip uses the same 16dp top corners as the white background, so the
                    // image does not spill past them.
                    uiState.userInfo?.homeDress?.bg
                        ?.takeIf { it.isNotBlank() }
                        ?.let { bgUrl ->
                            showHomeDressBackground(
                                backgroundImageUrl = bgUrl,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .matchParentSize()
                                    .align(Alignment.TopCenter)
                                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                            )
                        }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // This uses the same non-blank test as the background above. Icon tints
                        // therefore follow whether a dress background is actually drawn.
                        val hasHomeDressBg = uiState.userInfo?.homeDress?.bg
                            ?.takeIf { it.isNotBlank() } != null

                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(horizontal = 5.dp),
                            contentAlignment = Alignment.TopStart
                        ) {

                            // Comparing with false hides the icon on the user's own card and also
                            // while userInfo is null.
                            if (uiState.userInfo?.isMyself == false) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_more_horizontal),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(40.dp)
                                        .padding(8.dp)
                                        .align(Alignment.CenterStart)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = actions.onMoreClick
                                        ),
                                    tint = resolveDressColor(
                                        hasHomeDressBg = hasHomeDressBg,
                                        originalColor = Color(0xFF989898)
                                    )
                                )
                            }


                            // The shield also needs onPkShieldClick to be non-null. Its 40dp x
                            // offset places it right after the 40dp "more" icon.
                            if (uiState.userInfo?.isMyself == false) {
                                actions.onPkShieldClick?.let { onShieldClick ->
                                    val shieldTintColor = if (actions.isPkShieldActive) {
                                        // While the shield is active, this red is used whatever
                                        // the dress background.
                                        Color(0xFFFF4D4F)
                                    } else {
                                        resolveDressColor(
                                            hasHomeDressBg = hasHomeDressBg,
                                            originalColor = Color(0xFF989898)
                                        )
                                    }
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_pk_shield),
                                        contentDescription = null,
                                        tint = shieldTintColor,
                                        modifier = Modifier
                                            .align(Alignment.CenterStart)
                                            .offset(x = 40.dp)
                                            .size(40.dp)
                                            .padding(8.dp)
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                onClick = onShieldClick
                                            )
                                    )
                                }
                            }

                            // Only the value 1 shows the badge. A null userInfo hides it.
                            if (uiState.userInfo?.isAnchorCert == 1) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_profile_anchor_cer),
                                    contentDescription = null,
                                    tint = resolveDressColor(
                                        hasHomeDressBg = hasHomeDressBg,
                                        originalColor = Color(0xFFDEDEDE)
                                    ),
                                    modifier = Modifier
                                        .size(40.dp)
                                        .padding(8.dp)
                                        .align(Alignment.CenterEnd)
                                )
                            }
                        }

                        BiuContainer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 200.dp)
                                .padding(top = 24.dp),
                            isLoading = uiState.isLoading,
                            errorState = uiState.errorState,
                            onRetry = actions.onRetry
                        ) {
                            ProfileCardContent(
                                uiState = uiState,
                                actions = actions,
                            )

                        }
                    }
                }

                // Avatar overlapping the top edge of the card
                uiState.userInfo
                    ?.let { userInfo ->
                        val dynamicUrl = userInfo.avatarFrame.dynamicUrl
                            ?.takeIf { it.isNotBlank() }
                            ?: userInfo.avatarFrame.staticUrl?.takeIf { it.isNotBlank() }
                        // A null, zero or negative ratio is passed as null. The frame URL above
                        // prefers the dynamic URL, falls back to the static one, and is null when
                        // both are blank.
                        val imageRatio = userInfo.avatarFrame.imageRatio?.takeIf { it > 0f }
                        val avatarSize = 77.dp
                        // Declared last so the avatar draws over the card's top edge. The -14dp
                        // offset raises it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(y = (-14).dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // A 77dp corner radius on a 77dp avatar is at least half its side, so
                            // the border is a circle. The click lambda is re-created when actions
                            // or userInfo change. A null onAvatarClick makes the tap do nothing.
                            AvatarFrameWithAvatar(
                                modifier = Modifier
                                    .border(2.dp, Color(0xFFFFFFFF), RoundedCornerShape(avatarSize))
                                    .clickable(onClick = remember<() -> Unit>(
                                        actions,
                                        userInfo
                                    ) { { actions.onAvatarClick?.invoke(userInfo.userId) } }),
                                dynamicUrl = dynamicUrl,
                                staticUrl = userInfo.avatarUrl,
                                imageRatio = imageRatio,
                                avatarSize = avatarSize,
                            )
                        }
                    }
            }
        }
    }
}
