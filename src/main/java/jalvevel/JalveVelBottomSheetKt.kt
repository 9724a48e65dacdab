/*
 * Renders a panel that lists certification conditions, with an optional type switcher and a
 * confirm button. JalveVelContent removes duplicate tabs, works out which tab is active and
 * whether confirming is allowed, then lays out a title row, the tabs, and a container holding the
 * condition rows and the button. JalveVelTabs and AuthItem keep no state of their own: they report
 * taps through callbacks. Selection, loading and submitting therefore come entirely from the
 * caller's parameters, so the caller must update them for the screen to change.
 */
package jalvevel

import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.domain.model.JalveVelCondition
import com.dratera.biubiuclubchat.domain.model.JalveVelTab
import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType
import com.dratera.biubiuclubchat.domain.model.resolveJalveVelTab
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.BiuContainer
import ui.components.ButtonVariant
import ui.components.CustomButton
import ui.components.NormalImage
import app.ui.marquee.MarqueeText

/**
 * The one accent shade, used for the selected tab, the filled pending action pills, the outline
 * and text of completed pills, and both stops of the confirm gradient.
 */
private val accentColor = Color(104,215,198)

/**
 * Shared by the sheet title and each condition row title.
 */
private val titleColor = Color(33,33,33)

/**
 * Builds the whole panel from caller-held state; callbacks are only invoked, never stored.
 */
@Composable
fun JalveVelContent(
    modifier: Modifier = Modifier,
    title: String,
    conditions: List<JalveVelCondition>,
    isLoading: Boolean,
    isSubmitting: Boolean = false,
    isCertified: Boolean = false,
    state: ErrorState?,
    onNavigate: (String) -> Unit,
    onConfirm: () -> Unit,
    onRetry: () -> Unit,
    tabs: List<JalveVelTab> = emptyList(),
    selectedType: AnchorCertificationType = AnchorCertificationType.VOICE,
    onTypeSelect: (AnchorCertificationType) -> Unit = {},
    confirmText: String? = null,
    isConfirmEnabled: Boolean? = null,
    onSecondaryAction: (() -> Unit)? = null,
    onConditionClick: ((JalveVelCondition) -> Unit)? = null
) {
    // Caps the panel at 85% of screen height, so an 800dp-tall screen gives a 680dp maximum.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // distinctBy keeps the first tab of each type, so two tabs with the same type collapse to one;
    // this deduplicated list drives both the tab count check and the rendering.
    val resolvedTabs = tabs.distinctBy { it.type }
    // Tabs highlight the resolved type, not selectedType directly, so the shown selection always
    // comes from resolveJalveVelTab over the deduplicated list.
    val activeType = resolveJalveVelTab(selectedType, resolvedTabs)
    // An explicit flag wins; otherwise every condition must be met and the anchor not yet certified
    val canConfirm = isConfirmEnabled ?: (conditions.isNotEmpty() && conditions.all { it.isCompleted } && !isCertified)

    // Only a maximum height is set here, so short content keeps the panel small while long content
    // is bounded and scrolls inside the container below.
    Column(modifier = modifier
        .fillMaxWidth()
        .heightIn(max = (screenHeight.dp * 0.85f))
        .padding(top = 24.dp, bottom = 26.dp)) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(text = title,
                modifier = Modifier
                    .padding(horizontal = 56.dp)
                    .heightIn(min = 25.dp),
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center)
            // The close icon appears only when a secondary action is given, and tapping it invokes
            // that action; it has no content description.
            if (onSecondaryAction != null) {
                IconButton(onClick = onSecondaryAction,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 6.dp)
                        .size(40.dp)) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
        // The switcher is shown only for two or more distinct types; with zero or one tab a single
        // 24dp gap stands in its place.
        if (resolvedTabs.size > 1) {
            Spacer(Modifier.height(21.dp))
            // Tab switching is blocked while loading or submitting, so the type cannot change
            // mid-request.
            JalveVelTabs(tabs = resolvedTabs,
                selectedType = activeType,
                isEnabled = !isLoading && !isSubmitting,
                onTypeSelect = onTypeSelect,
                modifier = Modifier.align(Alignment.CenterHorizontally))
            Spacer(Modifier.height(13.dp))
        } else {
            Spacer(Modifier.height(24.dp))
        }

        // Loading, error, retry and empty states are all passed to BiuContainer; the rows below
        // are its content. weight(1f, fill = false) lets it shrink to its content within the
        // remaining capped height, with 292dp as its floor.
        BiuContainer(isLoading = isLoading,
            error = state,
            onRetry = onRetry,
            isEmpty = conditions.isEmpty(),
            emptyText = SafeStringUtils.safeStringResource(R.string.no_auth_conditions),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .heightIn(min = 292.dp)
        ) {
            // The button sits inside the scrolling column, so with many conditions it scrolls
            // along with the rows rather than staying pinned.
            Column(modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                // A row tap goes to onConditionClick when one is supplied; otherwise the
                // condition's type string is passed to onNavigate.
                conditions.forEach { item ->
                    AuthItem(
                        condition = item,
                        onAction = {
                            if (onConditionClick != null) { onConditionClick(item) }
                            else {
                                onNavigate(item.type)
                            }
                        },
                    )
                }
                Spacer(Modifier.height(24.dp))

                // Submitting always disables the button, even when isConfirmEnabled forces true:
                // true and isSubmitting true gives a disabled button showing its loading state.
                val confirmEnabled = canConfirm && !isSubmitting
                // The label is chosen in order: the caller's confirmText first, then the
                // already-certified string when isCertified, otherwise the plain confirm string.
                CustomButton(text = confirmText ?: if (isCertified)
                    SafeStringUtils.safeStringResource(
                        R.string.anchor_auth_already_certified
                    )
                else
                    SafeStringUtils.safeStringResource(R.string.anchor_auth_btn_confirm),
                    onClick = onConfirm,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .height(40.dp).testTag("anchor_auth_confirm"),
                    variant = ButtonVariant.PRIMARY,
                    backgroundGradient = Brush.linearGradient(colors = listOf(accentColor,accentColor)),
                    enabled = confirmEnabled,
                    isLoading = isSubmitting,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold)
            }

        }
    }
}

/**
 * A pill-shaped segmented control 260dp wide, in which each tab takes an equal share through
 * weight(1f); two tabs therefore get about 128dp each after the 2dp padding.
 */
@Composable
private fun JalveVelTabs(tabs: List<JalveVelTab>, selectedType: AnchorCertificationType, isEnabled: Boolean, onTypeSelect: (AnchorCertificationType) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier
        .width(260.dp)
        .height(33.dp)
        .clip(RoundedCornerShape(42.dp))
        .border(1.dp,  Color(0xFFEDEDED),RoundedCornerShape(42.dp))
        .padding(2.dp)
        .selectableGroup(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
        tabs.forEach { tab ->
            val isSelected = tab.type == selectedType
            Box(modifier = Modifier
                .weight(1f)
                .height(29.dp)
                .clip(RoundedCornerShape(42.dp))
                .background(if (isSelected) accentColor else Color.Transparent)
                .selectable(selected = isSelected, enabled = isEnabled, role = Role.Tab, onClick = {
                    if (!isSelected) {
                        // Only a change is reported: tapping the tab that is already highlighted
                        // triggers no callback.
                        onTypeSelect(tab.type)
                    }
                })
                .testTag("anchor_auth_tab_${tab.type.value}")
                ,contentAlignment = Alignment.Center){
                Text(text = tab.title,
                    color = if (isSelected) Color.White else Color(0xFF909090),
                    fontSize = 14.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal)
            }
        }

    }
}

/**
 * One condition row: an icon, then the title with optional progress, then a fixed-size action
 * pill.
 */
@Composable
private fun AuthItem(condition: JalveVelCondition, onAction: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 76.dp)
        .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // A remote iconUrl is used only when it is non-blank; otherwise the local icon resource is
        // shown, and that resource also serves as placeholder and error image.
        NormalImage(model = condition.iconUrl?.takeIf { it.isNotBlank() } ?: condition.icon,
            placeholderRes = condition.icon,
            errorRes = condition.icon,
            modifier = Modifier
                .size(40.dp),
            contentScale = ContentScale.Fit)

        Spacer(Modifier.width(15.dp))
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
            Text(text= condition.title,
                color = titleColor,
                fontSize = 15.sp)
            // Progress shows only for unfinished conditions that have both values, e.g. current 3
            // and threshold 10 display "3 / 10"; completed rows show the title alone.
            if (!condition.isCompleted && condition.current != null && condition.threshold != null) {
                Text(text ="${condition.current} / ${condition.threshold}",
                    color = Color(0xFF909090),
                    fontSize = 12.sp)

            }
        }
        Spacer(Modifier.width(8.dp))
        // A pending condition gets a filled pill; a completed one gets a transparent pill with an
        // accent outline and is not clickable, so onAction runs only for pending conditions.
        Box(modifier = Modifier
            .width(77.dp)
            .height(35.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(if (condition.isCompleted) Color.Transparent else accentColor)
            .then(if (condition.isCompleted) Modifier.border(1.dp, accentColor,  RoundedCornerShape(100.dp),) else  Modifier)
            .clickable(onClick = { onAction() }, enabled = !condition.isCompleted, role = Role.Button)
            .testTag("anchor_auth_action_${condition.type}")
            .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center
        ){
            // The action text is drawn through MarqueeText within the 61dp left inside the pill
            // after padding, and its colour flips with completion to stay readable on either
            // background.
            MarqueeText(text = condition.actionText,
                color = if (condition.isCompleted) accentColor else Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal)
        }
    }
}
