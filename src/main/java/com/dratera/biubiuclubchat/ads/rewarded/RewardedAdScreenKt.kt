/*
 * Draws the rewarded-ad overlay and its privacy-consent dialog, and maps ad events to message
 * strings. RewardedAdOverlayContent runs an effect that first asks RewardGate for a dismiss reason
 * and reports it through onFinished. If there is none, it asks the gate whether to call onEntry.
 * What the overlay shows depends on branch order: a pending consent dialog beats everything, then
 * nothing is drawn for inactive, dismissed or consent-read-failure states, and otherwise a loading
 * or ready card appears. The privacy dialog keeps its own checkbox state, seeded from the stored
 * choice and returned through onAccept, and while saving it blocks dismissal, the link, the
 * checkbox and both buttons.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dratera.biubiuclubchat.R
import ui.components.ButtonStyle
import ui.components.CustomButton
import ui.components.CustomLoading

/**
 * The caller owns all state; this composable only reads state and consent and reports user actions
 * and outcomes through the callbacks.
 */
@Composable
internal fun RewardedAdOverlayContent(
    state: RewardedAdState,
    consent: RewardedAdConsentUiState,
    active: Boolean,
    onEntry: () -> Unit,
    onCancel: () -> Unit,
    onResumeWatch: () -> Unit,
    onDismiss: () -> Unit,
    onAccept: (Boolean) -> Unit,
    onPrivacyPolicy: () -> Unit,
    onFinished: (RewardedAdEvent) -> Unit,
) {
    // Remembered without keys, so the same gate instance is used for every effect run while this
    // composable stays in composition.
    val rewardGate = remember { RewardGate() }
    // Wrapping the callbacks lets the effect call the newest lambdas without restarting whenever
    // the caller passes new ones.
    val latestEntry by rememberUpdatedState(onEntry)
    val latestFinished by rememberUpdatedState(onFinished)
    // Only these five values restart the effect. A change to any other field of state or consent
    // does not re-run it, and a run reads the state captured when it launched.
    LaunchedEffect(consent.loaded, consent.error, state.phase, state.reason, active) {
        // Privacy counts as required only when the consent error is READ. A SAVE error does not
        // end the ad here and is shown in the dialog instead.
        val dismissReason = rewardGate.resolveDismissReason(
            state = state,
            privacyRequiredDuringShow = consent.error == StorageAccessMode.READ,
            active,
        )
        // A dismiss reason ends this run before any grant attempt, so onFinished and onEntry are
        // never both called from one run.
        if (dismissReason != null) {
            latestFinished(dismissReason)
            return@LaunchedEffect
        }
        // The gate decides from the loaded flag and active, and onEntry is called only when it
        // returns true.
        if (rewardGate.tryGrantReward(consent.loaded, active)) latestEntry()
    }
    Box(
        modifier = Modifier.fillMaxSize()
            .testTag("rewarded_ad_overlay"),
        contentAlignment = Alignment.TopStart,
    ) {
        // The order of these branches matters, because a consent dialog must show even when the
        // overlay is inactive or already dismissed.
        when {
            // A null choice gives an unchecked box, and only the SETTINGS source switches the
            // buttons to cancel and save labels.
            consent.dialog != null -> RewardedAdPrivacyDialog(
                onAccept = onAccept,
                onDismiss = onDismiss,
                onPrivacyPolicy = onPrivacyPolicy,
                initialPangleConsent = consent.choice?.isPangleAllowed == true,
                settingsDialog = consent.dialog == RewardedAdSource.SETTINGS,
                saving = consent.saving,
                saveFailed = consent.error == StorageAccessMode.SAVE,
            )
            // These are the same conditions that end or suppress the effect, so the card is drawn
            // only for a live ad.
            !active || DismissReasonMapper.toDismissReason(state) != null || consent.error == StorageAccessMode.READ -> Unit
            else -> Box(
                modifier = Modifier.fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Surface(
                    modifier = Modifier.width(280.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = Color.White,
                ) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The spinner shows in every phase except READY, including VERIFYING.
                        val ready = state.phase == RewardedAdPhase.READY
                        if (!ready) CustomLoading()
                        // READY and VERIFYING have their own text, and any other phase falls back
                        // to the loading message.
                        val messageId = when (state.phase) {
                            RewardedAdPhase.READY -> R.string.rewarded_ad_ready
                            RewardedAdPhase.VERIFYING -> R.string.rewarded_ad_verifying
                            else -> R.string.rewarded_ad_loading
                        }
                        Text(
                            stringResource(messageId),
                            modifier = Modifier.testTag("rewarded_ad_message"),
                            color = Color(0xFF666666),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                        )
                        // Resume appears only once the ad is ready, while Cancel is always shown
                        // so the user can leave at any phase.
                        if (ready) {
                            CustomButton(
                                text = stringResource(R.string.rewarded_ad_title),
                                onClick = onResumeWatch,
                                modifier = Modifier.fillMaxWidth()
                                    .testTag("rewarded_ad_resume"),
                                variant = ButtonStyle.CONFIRM,
                                singleLine = true,
                            )
                        }
                        CustomButton(
                            text = stringResource(R.string.common_cancel),
                            onClick = onCancel,
                            modifier = Modifier.fillMaxWidth()
                                .testTag("rewarded_ad_cancel"),
                            variant = ButtonStyle.CANCEL,
                            singleLine = true,
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun RewardedAdPrivacyDialog(
    onAccept: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    initialPangleConsent: Boolean = false,
    settingsDialog: Boolean = false,
    saving: Boolean = false,
    saveFailed: Boolean = false,
) {
    // The initial value only seeds the state on the first composition. Later changes to
    // initialPangleConsent are ignored while the dialog stays composed.
    var pangleConsent by remember { mutableStateOf(initialPangleConsent) }
    val notice = stringResource(R.string.rewarded_ad_privacy_notice)
    val noticeLabel = stringResource(R.string.rewarded_ad_privacy_notice_link)
    // The notice is split at the first literal %1$s, and the link label is placed there with a tag
    // and a style. For example, "Read %1$s first" becomes "Read ", the link, then " first".
    // Without the placeholder, parts has one element, so the link is appended at the end and
    // getOrElse adds nothing.
    val annotatedNotice = remember(notice, noticeLabel) {
        val parts = notice.split("%1\$s", limit = 2)
        buildAnnotatedString {
            append(parts.first())
            // The annotation and the style are pushed in that order and closed by the two pops, so
            // only noticeLabel is tagged and underlined.
            pushStringAnnotation("notice", "notice")
            pushStyle(SpanStyle(color = Color(0xFF2268D8), textDecoration = TextDecoration.Underline))
            append(noticeLabel)
            pop()
            pop()
            append(parts.getOrElse(1) { "" })
        }
    }
    // While saving, back press, outside taps and the dismiss request are all ignored, so the
    // dialog cannot close mid-save.
    Dialog(
        onDismissRequest = { if (!saving) onDismiss() },
        properties = DialogProperties(dismissOnBackPress = !saving, dismissOnClickOutside = !saving),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .heightIn(max = (LocalConfiguration.current.screenHeightDp * 0.85f).dp)
                .background(Color.White, RoundedCornerShape(20.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.rewarded_ad_privacy_title),
                color = Color(0xFF212121),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            // A weight without fill lets this scrolling body shrink to fit between the title and
            // the buttons, so long text scrolls instead of pushing the buttons off screen.
            Column(
                modifier = Modifier.weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                ClickableText(
                    text = annotatedNotice,
                    modifier = Modifier.testTag("rewarded_ad_policy_links"),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = Color(0xFF666666),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    ),
                    onClick = { offset ->
                        if (!saving) {
                            // Only a tap whose offset falls inside the tagged link text finds an
                            // annotation and opens the privacy policy.
                            annotatedNotice.getStringAnnotations("notice", offset, offset)
                                .firstOrNull()?.let { onPrivacyPolicy() }
                        }
                    },
                )
                // The whole row, at least 48dp tall, acts as one checkbox target and carries the
                // checked state for accessibility. It fades to half opacity while saving.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .testTag("rewarded_ad_pangle_consent")
                        .toggleable(
                            value = pangleConsent,
                            enabled = !saving,
                            role = Role.Checkbox,
                            onValueChange = { pangleConsent = it },
                        )
                        .alpha(if (saving) 0.5f else 1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The icon has no description because the toggleable row already reports the
                    // checkbox role and value.
                    Image(
                        painter = painterResource(id = if (pangleConsent) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                    Text(
                        text = stringResource(R.string.rewarded_ad_pangle_consent),
                        color = Color(0xFF212121),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                }
                Text(
                    stringResource(R.string.rewarded_ad_privacy_choices),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
                // A failed save leaves the dialog open with this error text, so the user can retry
                // or dismiss.
                if (saveFailed) {
                    Text(
                        stringResource(R.string.rewarded_ad_privacy_unavailable),
                        color = Color(0xFFE24949),
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // In settings mode the buttons read cancel and save, and otherwise they read not
                // now and continue.
                CustomButton(
                    text = stringResource(if (settingsDialog) R.string.common_cancel else R.string.rewarded_ad_privacy_not_now),
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f)
                        .height(44.dp)
                        .testTag("rewarded_ad_privacy_cancel"),
                    variant = ButtonStyle.CANCEL,
                    enabled = !saving,
                    singleLine = true,
                )
                // The current checkbox value is sent, not the initial one, and the button shows
                // its loading state while the save is in progress.
                CustomButton(
                    text = stringResource(if (settingsDialog) R.string.common_save else R.string.rewarded_ad_privacy_continue),
                    onClick = { onAccept(pangleConsent) },
                    modifier = Modifier.weight(1f)
                        .height(44.dp)
                        .testTag("rewarded_ad_privacy_accept"),
                    variant = ButtonStyle.CONFIRM,
                    enabled = !saving,
                    loading = saving,
                    singleLine = true,
                )
            }
        }
    }
}

// 建立领域事件到资源字符串的映射。
internal fun RewardedAdEvent.toMessageResId(): Int? = when (this) {
    // The when has no else branch, so adding an event value will not compile until it is mapped
    // here.
    RewardedAdEvent.PENDING -> R.string.rewarded_ad_pending
    RewardedAdEvent.TIMEOUT -> R.string.rewarded_ad_load_timeout
    RewardedAdEvent.TASK_FINISHED -> R.string.rewarded_ad_task_finished
    RewardedAdEvent.IN_ROOM -> R.string.rewarded_ad_in_room
    // This reuses the same string that the privacy dialog shows when a save fails.
    RewardedAdEvent.PRIVACY_UNAVAILABLE -> R.string.rewarded_ad_privacy_unavailable
    RewardedAdEvent.UNAVAILABLE -> R.string.rewarded_ad_unavailable
    RewardedAdEvent.PROGRESS_UPDATED -> R.string.rewarded_ad_progress_updated
    // Returning null tells the caller this event has no message to show.
    RewardedAdEvent.SILENT -> null
}
