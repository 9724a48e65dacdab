/*
 * Draws the PK matching banner and a set of PK modal dialogs, plus a per-second countdown that
 * drives the timed ones. Each public dialog wraps an internal content composable in a Dialog
 * window, so that content can be rendered on its own in previews. The content functions build on
 * PkDialogScaffold, and the two-button request dialogs share PkRequestDialogContent. Timed dialogs
 * call pkDecisionCountdown outside the Dialog and pass its seconds into the negative button's
 * label, and the timeout callback runs when the count reaches zero. Loading flags come from the
 * caller; no request state is held here.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.InviteAction
import kotlinx.coroutines.delay
import ui.components.BlinkingDots
import ui.components.NormalImage

@Suppress("FunctionName")
@Composable
fun PkMatchingTips(
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = SafeStringUtils.safeStringResource(R.string.pk_tips_matching),
    showCancel: Boolean = true,
    onInvite: (() -> Unit)? = null
) {
    // The corner radius is half the 41 dp row height, so both ends are fully round.
    val shape = RoundedCornerShape(20.5.dp)
    // The width is at least 240 dp and otherwise grows to the children's max intrinsic width, so a
    // long label widens the pill instead of being squeezed by the weighted spacer.
    Row(
        modifier = modifier
            .height(41.dp)
            .widthIn(min = 240.dp)
            .width(IntrinsicSize.Max)
            .clip(shape)
            .background(Color(0xCC110B1C))
            .border(1.dp, Color(0x36FFFFFF), shape)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {


        NormalImage(
            modifier = Modifier.size(25.dp),
            resId = R.mipmap.icon_pk,
            contentDescription = "PK"
        )
        Spacer(Modifier.width(6.dp))



        PkMatchingLabel(text = text)
        // This spacer takes all leftover width, so the invite and cancel buttons sit against the
        // right edge.
        Spacer(Modifier.weight(1f))
        // The invite button appears only when a handler is given; when both buttons show, invite
        // comes before cancel.
        if (onInvite != null) {
            // PkTipsButton uses backgroundColor only for its 1 dp outline, so this gives a white
            // outline and white text on the dark pill.
            PkTipsButton(
                text = SafeStringUtils.safeStringResource(R.string.pk_tips_invite),
                onClick = onInvite,
                backgroundColor = Color(0xFFFFFFFF),
                textColor = Color.White,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
        // With showCancel = false the banner keeps just the icon, the label and the dots, as in
        // the shortfall preview.
        if (showCancel) {
            PkTipsCancelButton(onCancel = onCancel, modifier = Modifier.padding(start = 8.dp))
        }
    }
}


@Composable
fun PkMatchingLabel(
    modifier: Modifier = Modifier,
    text: String = SafeStringUtils.safeStringResource(R.string.pk_tips_matching),
) {
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = modifier) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp
        )

        // A fixed 22 dp gap separates the text from the animated dots.
        Spacer(modifier=Modifier.width(22.dp))
        BlinkingDots()
    }
}


@Suppress("FunctionName")
@Composable
fun PkCancelMatchDialog(
    onKeepMatching: () -> Unit,
    onConfirmCancel: () -> Unit,
    isEnabled:Boolean=false,
    isInvite: Boolean = false
) {
    // Tapping outside or pressing back counts as keeping the match, never as cancelling it.
    Dialog(onDismissRequest = onKeepMatching) {
        PkCancelMatchDialogContent(onKeepMatching, onConfirmCancel,isEnabled, isInvite)
    }
}


@Composable
internal fun PkCancelMatchDialogContent(
    onKeepMatching: () -> Unit,
    onConfirmCancel: () -> Unit,
    isEnabled:Boolean = false,
    isInvite: Boolean = false
) {
    // isInvite switches all four strings (title, message and both button labels) between the
    // invite wording and the matching wording.
    val title = SafeStringUtils.safeStringResource(
        if (isInvite) R.string.pk_cancel_invite_title else R.string.pk_cancel_match_title
    )
    val message = SafeStringUtils.safeStringResource(
        if (isInvite) R.string.pk_cancel_invite_message else R.string.pk_cancel_match_message
    )
    PkDialogScaffold(
        title = title,
        message = message
    ) {
        // The keep option comes first and is drawn as the primary button, with no loading state.
        PrimaryPkButton(
            text = SafeStringUtils.safeStringResource(
                if (isInvite) R.string.pk_keep_waiting else R.string.pk_continue_matching
            ),
            onClick = onKeepMatching,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(Modifier.height(16.dp))
        // A cancel that is not enabled (its request running) shows as loading.
        PkCancelButton(
            text = SafeStringUtils.safeStringResource(
                if (isInvite) R.string.pk_cancel_invitation else R.string.pk_cancel_matching
            ),
            onClick = onConfirmCancel,
            modifier = Modifier.padding(horizontal = 16.dp),
            isLoading = !isEnabled
        )
    }
}

@Composable
private fun PkCancelMatchDialogPreview() {
    BiuTheme {
        // This preview uses the default isEnabled = false, so the cancel button renders in its
        // loading look.
        PkCancelMatchDialogContent(onKeepMatching = {}, onConfirmCancel = {})
    }
}

@Suppress("FunctionName")
@Composable
fun PkSwitchModeRequestDialog(
    message: String,
    onNotNow: () -> Unit,
    onAccept: () -> Unit,
    onTimeout: () -> Unit = onNotNow
) {
    // Runs the default 15 second countdown; because onTimeout defaults to onNotNow, letting it
    // expire declines the switch just as the button does.
    val secondsLeft = pkDecisionCountdown(onTimeout = onTimeout)
    // Dismissing by back or by an outside tap also calls onNotNow.
    Dialog(onDismissRequest = onNotNow) {
        PkSwitchModeRequestDialogContent(message, onNotNow, onAccept, secondsLeft)
    }
}


@Composable
internal fun PkSwitchModeRequestDialogContent(
    message: String,
    onNotNow: () -> Unit,
    onAccept: () -> Unit,
    secondsLeft: Int? = null
) {
    PkRequestDialogContent(
        title = SafeStringUtils.safeStringResource(R.string.pk_change_mode_title),
        message = message,
        positiveText = SafeStringUtils.safeStringResource(R.string.pk_accept),
        onNegative = onNotNow,
        onPositive = onAccept,
        secondsLeft = secondsLeft
    )
}

@Composable
private fun PkSwitchModeRequestDialogPreview() {
    BiuTheme {
        PkSwitchModeRequestDialogContent(message = "Switch PK mode?", onNotNow = {}, onAccept = {})
    }
}

@Suppress("FunctionName")
@Composable
private fun PkDialogScaffold(
    title: String?,
    message: String?,
    minHeight: Dp = 200.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // The panel is 284 dp wide; SpaceBetween pins the text to the top and the buttons to the
    // bottom whenever minHeight, 200 dp by default, makes the panel taller than its content.
    Column(
        modifier = Modifier
            .width(284.dp)
            .heightIn(min = minHeight)
            .clip(RoundedCornerShape(20.dp))
            .drawPanelBackground(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(27.dp))
            // A null title or message skips both the text and its 18 dp spacer, so PkEndedDialog,
            // which passes null for both, starts with only the 27 dp top gap.
            if (title != null) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(18.dp))
            }
            if (message != null) {
                Text(
                    text = message,
                    color = Color.White,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                Spacer(Modifier.height(18.dp))
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Callers place their buttons here, and the 24 dp spacer always follows as bottom
            // padding.
            content()
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Suppress("FunctionName")
@Composable
internal fun PkRequestDialogContent(
    title: String,
    message: String? = null,
    positiveText: String,
    onNegative: () -> Unit,
    onPositive: () -> Unit,
    negativeText: String = SafeStringUtils.safeStringResource(R.string.pk_not_now),
    secondsLeft: Int? = null,
    minHeight: Dp = 200.dp,
    isAccepting: Boolean = false,
    isRefusing: Boolean = false
) {
    // While either action is in flight, both buttons ignore taps, so no second request goes out in
    // either direction; only the button whose action is running shows the loading state.
    val isPending = isAccepting || isRefusing
    PkDialogScaffold(
        title = title,
        message = message,
        minHeight = minHeight
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            PkCancelButton(
                text = if (secondsLeft != null) {
                    SafeStringUtils.safeStringResource(R.string.pk_not_now_countdown, secondsLeft)
                } else {
                    negativeText
                },
                onClick = { if (!isPending) onNegative() },
                modifier = Modifier.weight(1f),
                isLoading = isRefusing
            )
            // Uses the same pending guard as the negative button; weight(1f) on both splits the
            // row width equally.
            PrimaryPkButton(positiveText, { if (!isPending) onPositive() }, Modifier.weight(1f), isLoading = isAccepting)
        }
    }
}

@Composable
private fun PkShortfallTipsPreview() {
    BiuTheme {
        // Shows the banner without a cancel button or an invite button.
        PkMatchingTips(onCancel = {}, showCancel = false)
    }
}



@Suppress("FunctionName")
@Composable
fun PkInviteDialog(
    onRefuse: () -> Unit,
    onAccept: () -> Unit,
    onTimeout: () -> Unit = onRefuse,
    message: String = "",
    action: InviteAction? = null
) {
    // Invites get 60 seconds instead of the default 15; on expiry onTimeout runs, which is
    // onRefuse unless the caller passes another handler.
    val secondsLeft = pkDecisionCountdown(onTimeout = onTimeout, seconds = 60)
    // An empty dismiss handler means back and outside taps do nothing; the dialog goes away only
    // when the caller stops composing it after a button or a timeout.
    Dialog(onDismissRequest = {}) {
        PkInviteDialogContent(onRefuse, onAccept, secondsLeft, message, action)
    }
}


@Composable
internal fun PkInviteDialogContent(
    onRefuse: () -> Unit,
    onAccept: () -> Unit,
    secondsLeft: Int? = null,
    message: String = "",
    action: InviteAction? = null
) {
    val title = SafeStringUtils.safeStringResource(R.string.pk_invite_dialog_title)
    // A blank message, empty or whitespace only, falls back to the generic text; otherwise the
    // message is formatted into the named variant.
    val body = if (message.isBlank()) {
        SafeStringUtils.safeStringResource(R.string.pk_invite_dialog_message)
    } else {
        SafeStringUtils.safeStringResource(R.string.pk_invite_dialog_message_named, message)
    }
    // action sets at most one of isAccepting and isRefusing, and null leaves both buttons active.
    PkRequestDialogContent(
        title = title,
        message = body,
        positiveText = SafeStringUtils.safeStringResource(R.string.pk_accept),
        onNegative = onRefuse,
        onPositive = onAccept,
        negativeText = SafeStringUtils.safeStringResource(R.string.pk_refuse),
        secondsLeft = secondsLeft,
        isAccepting = action == InviteAction.ACCEPT,
        isRefusing = action == InviteAction.REFUSE
    )
}

@Composable
private fun PkInviteDialogPreview() {
    BiuTheme {
        // secondsLeft = 60 makes the refuse button show the countdown label instead of the refuse
        // text.
        PkInviteDialogContent(onRefuse = {}, onAccept = {}, secondsLeft = 60)
    }
}


@Suppress("FunctionName")
@Composable
fun PkContinuePkDialog(
    onNotNow: () -> Unit,
    onContinue: () -> Unit,
    onTimeout: () -> Unit = onNotNow,
    message: String? = null
) {
    // Uses the default 15 second countdown, and on expiry onTimeout runs, which is onNotNow unless
    // replaced.
    val secondsLeft = pkDecisionCountdown(onTimeout = onTimeout)
    Dialog(onDismissRequest = onNotNow) {
        PkContinuePkDialogContent(onNotNow, onContinue, secondsLeft, message)
    }
}

@Composable
private fun PkContinuePkDialogPreview() {
    BiuTheme {
        PkContinuePkDialogContent(onNotNow = {}, onContinue = {})
    }
}

@Composable
private fun PkContinuePkDialogCountdownPreview() {
    BiuTheme {
        PkContinuePkDialogContent(onNotNow = {}, onContinue = {}, secondsLeft = 15)
    }
}

@Composable
internal fun PkContinuePkDialogContent(
    onNotNow: () -> Unit,
    onContinue: () -> Unit,
    secondsLeft: Int? = null,
    message: String? = null
) {
    // A null message falls back to the default continue message resource.
    PkRequestDialogContent(
        title = SafeStringUtils.safeStringResource(R.string.pk_continue_title),
        message = message ?: SafeStringUtils.safeStringResource(R.string.pk_continue_message),
        positiveText = SafeStringUtils.safeStringResource(R.string.pk_continue),
        onNegative = onNotNow,
        onPositive = onContinue,
        secondsLeft = secondsLeft
    )
}

@Suppress("FunctionName")
@Composable
fun PkEndedDialog(
    onContinuePk: () -> Unit,
    onEndCrossRoom: () -> Unit,
    onChangeMode: () -> Unit,
    onDismiss: () -> Unit,
    showChangeMode: Boolean = true,
    showContinue: Boolean = true,
    isLoading: Boolean = false
) {
    // Dismissing calls onDismiss, which is separate from the three action handlers.
    Dialog(onDismissRequest = onDismiss) {
        PkEndedDialogContent(onContinuePk, onEndCrossRoom, onChangeMode, showChangeMode, showContinue, isLoading)
    }
}

@Composable
internal fun PkEndedDialogContent(
    onContinuePk: () -> Unit,
    onEndCrossRoom: () -> Unit,
    onChangeMode: () -> Unit,
    showChangeMode: Boolean = true,
    showContinue: Boolean = true,
    isLoading: Boolean = false
) {
    // With no title, no message and a minHeight of 0 dp, the panel shrinks to the top gap, the
    // buttons and the bottom gap.
    PkDialogScaffold(
        title = null,
        message = null,
        minHeight = 0.dp
    ) {
        if (showContinue) {
            // isLoading applies only to this continue button; the other buttons stay tappable
            // while it loads.
            PrimaryPkButton(
                text = SafeStringUtils.safeStringResource(R.string.pk_continue_pk),
                onClick = onContinuePk,
                modifier = Modifier.padding(horizontal = 16.dp),
                isLoading = isLoading
            )
            Spacer(Modifier.height(16.dp))
        }
        // The end-cross-room button is always shown, so the panel never has fewer than one button.
        PkCancelButton(
            text = SafeStringUtils.safeStringResource(R.string.pk_end_cross_room),
            onClick = onEndCrossRoom,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // The label reuses the switch-mode title string; the spacer sits inside the check, so no
        // gap is left when the button is hidden.
        if (showChangeMode) {
            Spacer(Modifier.height(16.dp))
            PkCancelButton(
                text = SafeStringUtils.safeStringResource(R.string.pk_change_mode_title),
                onClick = onChangeMode,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}

@Composable
private fun PkEndedDialogPreview() {
    BiuTheme {
        PkEndedDialogContent(onContinuePk = {}, onEndCrossRoom = {}, onChangeMode = {})
    }
}

@Composable
private fun PkEndedDialogTwoButtonsPreview() {
    BiuTheme {
        PkEndedDialogContent(onContinuePk = {}, onEndCrossRoom = {}, onChangeMode = {}, showChangeMode = false)
    }
}


@Suppress("FunctionName")
@Composable
private fun PkTipsButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0xFF979797),
    textColor: Color = Color(0xFFDEDEDE)
) {
    // The radius is half the 25 dp height, which gives the button pill-shaped ends.
    val shape = RoundedCornerShape(12.5.dp)
    // backgroundColor only colours the outline, and the box has no fill; clickable comes before
    // padding, so the padded area is tappable too, and clip keeps the press feedback inside the
    // shape.
    Box(
        modifier = modifier
            .height(25.dp)
            .widthIn(min = 51.dp)
            .clip(shape)
            .border(1.dp, backgroundColor, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 12.sp
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun PkTipsCancelButton(
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The cancel pill keeps PkTipsButton's default grey outline and light grey text.
    PkTipsButton(
        text = SafeStringUtils.safeStringResource(R.string.pk_tips_cancel),
        onClick = onCancel,
        modifier = modifier
    )
}

@Composable
private fun PkMatchingTipsPreview() {
    BiuTheme {
        PkMatchingTips(onCancel = {})
    }
}

@Composable
private fun PkWaitingTipsPreview() {
    BiuTheme {
        PkMatchingTips(onCancel = {}, onInvite = {})
    }
}

@Composable
private fun PkMatchingLabelPreview() {
    BiuTheme {
        PkMatchingLabel()
    }
}

/** Counts down once per second from [seconds] and calls [onTimeout] when it reaches zero. */
@Composable
internal fun pkDecisionCountdown(
    onTimeout: () -> Unit,
    seconds: Int = 15
): Int {
    // remember has no key, so a later change of seconds is ignored; the count keeps going from the
    // first value while this call stays in the composition.
    var remainingSeconds by remember { mutableIntStateOf(seconds) }
    // Holds the newest onTimeout, so the effect started once below calls the current lambda and
    // not the one captured at first composition.
    val latestOnTimeout = rememberUpdatedState(onTimeout)

    // Keyed on Unit, the loop starts once when the caller enters composition and is cancelled if
    // the caller leaves it, in which case onTimeout is never called.
    LaunchedEffect(Unit) {
        // Each decrement writes state and recomposes the caller, so 15 goes to 14, 13 and on down
        // to 0 in about 15 seconds; a start value of 0 or less skips the loop and times out at
        // once.
        while (remainingSeconds > 0) {
            delay(1_000)
            remainingSeconds -= 1
        }
        // This line runs only once, after the count reaches zero, and the returned value then
        // stays at 0.
        latestOnTimeout.value()
    }

    // Callers pass this value straight into their button label, so each tick shows up in the
    // countdown text.
    return remainingSeconds
}
