package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.NormalImage
import app.ui.resources.safeStringResource
import app.ui.marquee.MarqueeText
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardUiState

@Composable
private fun HomeDressTop(
    headImgUrl: String,
    modifier: Modifier =
        Modifier,
) {
    // Height follows width at this ratio, so a 304dp wide card gives a 42dp tall header.
    NormalImage(
        originModifier = modifier.aspectRatio(7.2380953f),
        url = headImgUrl,
        contentScale = ContentScale.FillWidth,
        crossfade = false,
    )
}

// Hides the flagged menu and asks for a duration for the chosen action
private fun requestDuration(
    flagState: MutableState<Boolean>,
    requestState: MutableState<ModerationRequest?>,
    item: ProfileCardAction,
) {
    setStateFlag(flagState, false)
    setOptionState(requestState, ModerationRequest(item))
}

private fun clearSelectedAction(
    selectedActionState: MutableState<ProfileCardAction?>,
    flagState: MutableState<Boolean>,
) {
    setItemState(selectedActionState, null)
    setStateFlag(flagState, true)
}

// Kick needs a confirmation step; every other action is applied right away
private fun applySelectedAction(
    action: ProfileCardAction,
    selectedActionState: MutableState<ProfileCardAction?>,
    requestState: MutableState<ModerationRequest?>,
    uiState: State<ProfileCardUiState>,
    actions: ProfileCardActions,
    duration: Int,
) {
    // Clearing the selection first closes the picker on both branches, even when nothing else
    // happens.
    setItemState(selectedActionState, null)
    if (action == ProfileCardAction.KICK) {
        // Kick is only stored here with its duration; confirmModeration applies it later, after
        // confirmation.
        setOptionState(requestState, ModerationRequest(action, duration))
    } else {
        val userInfo = readUiState(uiState).userInfo
        // With no loaded user the action is dropped and the card stays open, though the selection
        // is already cleared.
        if (userInfo != null) {
            handleMenuAction(action, userInfo.userId, duration, actions) { dismissCard(actions) }
        }
    }
}

private fun dismissCard(actions: ProfileCardActions) {
    actions.onDismiss()
}

private fun getSelectedAction(state: MutableState<ProfileCardAction?>): ProfileCardAction? =
    state.value

private fun confirmModeration(
    request: ModerationRequest,
    userInfo: UserInfoResponse,
    actions: ProfileCardActions,
    requestState: MutableState<ModerationRequest?>,
) {
    // The duration comes from the stored request, not from the picker.
    handleMenuAction(request.action, userInfo.userId, request.duration, actions) {
        finishModeration(actions, requestState)
    }
}

private fun finishModeration(
    actions: ProfileCardActions,
    requestState: MutableState<ModerationRequest?>,
) {
    // The request is cleared before dismissing, so the confirmation is gone even if onDismiss
    // keeps the card on screen.
    setOptionState(requestState, null)
    actions.onDismiss()
}

private fun cancelModeration(
    isConfirmed: Boolean,
    requestState: MutableState<ModerationRequest?>,
    flagState: MutableState<Boolean>,
) {
    // A confirmed request is left alone here; finishModeration clears it once the action
    // completes.
    if (!isConfirmed) {
        setOptionState(requestState, null)
        setStateFlag(flagState, true)
    }
}

@Composable
private fun ProfileBottomMenu(
    modifier: Modifier,
    userInfo: UserInfoResponse,
    isFollowLoading: Boolean,
    isDress: Boolean,
    actions: ProfileCardActions,
) {
    Row(modifier = modifier.fillMaxWidth().height(50.dp)) {
        // Only the value 1 counts as following; 0 or any other value shows the follow button.
        val isFollowing = userInfo.isFollow == 1
        val followedColor = getColorByDress(isDress, normalColor = Color(0xFFCACACA))
        val unfollowedColor = Color(0xFF68D7C6)
        val textColor = getColorByDress(isDress, normalColor = Color(0xFF212121))
        val followText =
            if (isFollowing) {
                safeStringResource(R.string.common_following)
            } else {
                safeStringResource(R.string.common_follow)
            }
        val followIcon = if (isFollowing) R.drawable.icon_profile_followed else R.drawable.icon_profile_follow
        ProfileMenuButton(
            modifier = Modifier.weight(1f),
            iconRes = followIcon,
            text = followText,
            textColor = if (isFollowing) followedColor else unfollowedColor,
            iconTint = if (!isFollowing) unfollowedColor else followedColor,
            onClick = actions.onFollowClick,
            isLoading = isFollowLoading,
        )
        val mentionText =
            if (userInfo.gender == 1) {
                safeStringResource(R.string.profile_card_mention_him)
            } else {
                safeStringResource(R.string.profile_card_mention_her)
            }
        ProfileMenuButton(
            modifier = Modifier.weight(1f),
            text = mentionText,
            textColor = textColor,
            onClick = { handleMentionClick(actions, userInfo) },
        )
        ProfileMenuButton(
            modifier = Modifier.weight(1f),
            iconRes = R.drawable.icon_chat,
            text = "Chat",
            textColor = textColor,
            iconTint = textColor,
            onClick = { handleChatClick(actions, userInfo) },
        )
        // Each of the four buttons takes weight 1f, so they split the row equally.
        Box(
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier =
                    Modifier
                        .widthIn(min = 90.dp)
                        .height(30.dp)
                        .background(
                            brush = Brush.horizontalGradient(listOf(Color(0xFFE9FFFC), Color(0xFFFFE6EC))),
                            shape = RoundedCornerShape(30.dp),
                        )
                        .clickable { handleGiftClick(actions, userInfo) }
                        .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.mipmap.icon_gift),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified,
                )
                MarqueeText(
                    text = safeStringResource(R.string.profile_card_send_gift),
                    color = Color(0xFFEF5782),
                    fontSize = 14.sp,
                    lineHeight = 14.sp,
                )
            }
        }
    }
}
