/*
 * Renders a form for setting up a ranking bonus: duration, participant count, start time, rewarded
 * count and total bonus, followed by a compact preview of the pool split and a pay button. Every
 * value shown comes from BonusConfigViewModel's uiState, and every user action calls a viewmodel
 * method, so the screen redraws from new state instead of keeping its own copies. Paying takes two
 * steps: the button only opens a confirmation dialog, and its confirm calls submit(). When the
 * state later reports createSuccess, the flag is consumed and the screen navigates back. The
 * private composables at the end supply the chip rows, the numeric input and the tappable
 * read-only field.
 */
package ui.screen.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.guild.BonusConfigViewModel
import com.dratera.biubiuclubchat.viewmodel.guild.ConfigOption
import app.ui.resources.safeStringResource
import ui.components.TrackPageView
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.CustomButton
import ui.components.CurrencyDisplay
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.DatePickerBottomSheet
import ui.components.DateGranularity
import ui.components.ConfirmationDialog
import ui.components.guild.MemberRankHeader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The default onBack does nothing, so both the top bar back action and the return after a
 * successful create only navigate when a caller passes a handler.
 */
@Composable
fun RankBonusConfigScreen(
    onBack: () -> Unit = {},
    viewModel: BonusConfigViewModel = hiltViewModel()
) {
    TrackPageView(
        pageId = "guild_rank_bonus_config",
        pageTitle = "排行奖金配置"
    )

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // latest state is read again when the screen returns to the foreground.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // 创建成功后返回
    LaunchedEffect(uiState.createSuccess) {
        // The effect restarts whenever createSuccess changes. Consuming the flag before calling
        // onBack resets it to false, so the restart that follows fails the if-check, and the same
        // success cannot trigger navigation a second time.
        if (uiState.createSuccess) {
            viewModel.consumeCreateSuccess()
            onBack()
        }
    }

    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.bonus_config_title),
                onBack = onBack
            )
        },
        containerColor = Color.White
    ) { padding ->
        BiuContainer(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            isLoading = uiState.isLoading
        ) {
            // This scope belongs to the composition, so a delayed bring-into-view that is still
            // pending is cancelled if this content leaves.
            val scope = rememberCoroutineScope()
            val scrollState = rememberScrollState()
            // The requester is attached only to the bonus input, so bringIntoView scrolls that one
            // field into the visible part of the column.
            val bringIntoViewRequester = remember { BringIntoViewRequester() }

            // imePadding is applied before verticalScroll, so the keyboard height shrinks the
            // scrollable viewport and lower fields can still be scrolled above the keyboard.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                // 1. 排行时长（单选）
                SectionLabel(text = safeStringResource(R.string.bonus_config_rank_duration))
                Spacer(modifier = Modifier.height(8.dp))
                // The chip hands back the option's Int value, and the viewmodel decides what that
                // choice changes in the rest of the state.
                ChipSelector(
                    options = uiState.durationOptions,
                    selectedValue = uiState.selectedDuration,
                    onSelect = { viewModel.selectDuration(it) }
                )

                Spacer(modifier = Modifier.height(20.dp))

                // 2. 参榜人数（可选择）
                SectionLabel(text = safeStringResource(R.string.bonus_config_participants))
                Spacer(modifier = Modifier.height(8.dp))
                // This is the only selector whose enabled flag comes from state; when it is false
                // every chip is drawn unselected and ignores taps. Labels here are aligned to the
                // start instead of centred.
                ChipSelector(
                    options = uiState.participantOptions,
                    selectedValue = uiState.selectedParticipant,
                    onSelect = { viewModel.selectParticipant(it) },
                    enabled = uiState.participantEnabled,
                    contentAlignment = Alignment.CenterStart
                )

                Spacer(modifier = Modifier.height(20.dp))

                // 3. 排行开始时间（DatePickerBottomSheet，Day + Time）
                SectionLabel(text = safeStringResource(R.string.bonus_config_start_time))
                Spacer(modifier = Modifier.height(8.dp))
                // An empty startTime shows the hint string instead. The colour below tests the
                // same emptiness, so the hint text and the hint colour always appear together.
                val displayStartTime = uiState.startTime.ifEmpty { safeStringResource(R.string.bonus_config_start_time_hint) }
                // Tapping hides the keyboard and clears focus before opening the picker, so the
                // bonus field does not keep the keyboard up behind the bottom sheet.
                ReadOnlyField(
                    text = displayStartTime,
                    textColor = if (uiState.startTime.isEmpty()) Color(0xFF979797) else Color(0xFF212121),
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        viewModel.toggleDatePicker(true)
                    }
                )
                // startTimeInvalid is computed by the viewmodel. Here it shows the error line, and
                // it also disables the pay button through canSubmit below.
                if (uiState.startTimeInvalid) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = safeStringResource(R.string.bonus_config_start_time_invalid),
                        color = Color(0xFFF44336),
                        fontSize = 12.sp
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                // 4. 到榜奖励人数
                SectionLabel(text = safeStringResource(R.string.bonus_config_reward_count))
                Spacer(modifier = Modifier.height(8.dp))
                ChipSelector(
                    options = uiState.rewardCountOptions,
                    selectedValue = uiState.selectedRewardCount,
                    onSelect = { viewModel.selectRewardCount(it) }
                )

                Spacer(modifier = Modifier.height(20.dp))

                // 5. 奖金总额
                SectionLabel(text = safeStringResource(R.string.bonus_config_total_bonus))
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every keystroke goes to updateTotalBonus, and the field shows whatever
                    // uiState.totalBonus then holds, so any filtering or trimming of the input is
                    // up to the viewmodel.
                    BonusInputField(
                        value = uiState.totalBonus,
                        placeholder = safeStringResource(R.string.bonus_config_total_bonus_hint),
                        onValueChange = { viewModel.updateTotalBonus(it) },
                        modifier = Modifier
                            .weight(1f)
                            .bringIntoViewRequester(bringIntoViewRequester),
                        onFocus = {
                            scope.launch {
                                // 稍作延迟后再将输入框滚动到可见区域
                                delay(300)
                                // Because the call is launched in scope, each time the field gains
                                // focus a new delayed request starts. It runs after imePadding has
                                // had time to shrink the viewport.
                                bringIntoViewRequester.bringIntoView()
                            }
                        }
                    )
                    // The spinner appears beside the field only while isPreviewLoading is true.
                    // The field stays editable in the meantime.
                    if (uiState.isPreviewLoading) {
                        Spacer(modifier = Modifier.width(8.dp))
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color(0xFF0FDF7E),
                            strokeWidth = 2.dp
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                // 预览奖金池分配
                MemberRankHeader(
                    response = uiState.previewPoolData,
                    showCountdown = false,
                    compact = true
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Empty or non-numeric text, or a number too large for Long, becomes 0. For
                // example, with min 100 and max 5000, "abc" gives 0, which fails the range check,
                // so the button stays disabled.
                val bonusAmount = uiState.totalBonus.toLongOrNull() ?: 0L
                val isBonusInRange = bonusAmount >= uiState.prizePoolMin &&
                    bonusAmount <= uiState.prizePoolMax
                // Duration, participant and reward-count choices are not checked here; only
                // submission state, bonus text, start time and bonus range are. For example, "300"
                // with min 100, max 5000, a valid start time and no submit in progress enables the
                // button.
                val canSubmit = !uiState.isSubmitting && uiState.totalBonus.isNotEmpty() &&
                    uiState.startTime.isNotEmpty() && !uiState.startTimeInvalid &&
                    isBonusInRange

                // 支付按钮
                CustomButton(
                    text = safeStringResource(R.string.bonus_config_pay),
                    onClick = { viewModel.togglePaymentConfirmDialog(true) },
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.LARGE,
                    enabled = canSubmit,
                    loading = uiState.isSubmitting
                )
                // The range hint appears only after something is typed and only when prizePoolMax
                // is positive. While the max is 0 or less, an out-of-range value disables the
                // button with no message. For example, "50" with min 100 and max 5000 shows the
                // hint filled with 100 and 5000.
                if (uiState.totalBonus.isNotEmpty() && !isBonusInRange && uiState.prizePoolMax > 0) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = safeStringResource(
                            R.string.bonus_config_bonus_range_hint,
                            uiState.prizePoolMin.toString(),
                            uiState.prizePoolMax.toString()
                        ),
                        color = Color(0xFFF44336),
                        fontSize = 12.sp
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

    // 日期时间选择器
    if (uiState.showDatePicker) {
        // The picker opens at the current startTime, which is empty if none was chosen yet.
        // Confirm stores the new value and then closes the picker; dismiss closes it and leaves
        // startTime unchanged.
        DatePickerBottomSheet(
            initialDate = uiState.startTime,
            onDismiss = { viewModel.toggleDatePicker(false) },
            onConfirm = { fullDateTime ->
                viewModel.updateStartTime(fullDateTime)
                viewModel.toggleDatePicker(false)
            },
            granularity = DateGranularity.DAY_TIME
        )
    }

    // 支付确认弹窗
    if (uiState.showPaymentConfirmDialog) {
        // Confirm calls submit without hiding the dialog. The dialog stays open with isLoading
        // while submitting, and when it closes after submission depends on viewmodel state. Cancel
        // only hides it.
        ConfirmationDialog(
            title = safeStringResource(R.string.bonus_config_confirm_payment_title),
            onConfirm = { viewModel.submit() },
            onCancel = { viewModel.togglePaymentConfirmDialog(false) },
            confirmText = safeStringResource(R.string.bonus_config_confirm),
            cancelText = safeStringResource(R.string.bonus_config_cancel),
            isLoading = uiState.isSubmitting,
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = safeStringResource(R.string.bonus_config_confirm_payment_label),
                        color = Color(0xFF666666),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The amount is the raw totalBonus text, so the dialog shows exactly what was
                    // typed, not the parsed Long used for the range check.
                    CurrencyDisplay(
                        amount = uiState.totalBonus,
                        iconRes = R.mipmap.wallet_icon_point,
                        iconSize = 20.dp,
                        fontSize = 16.sp,
                        color = Color(0xFF212121),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        )
    }
}

// --- 以下为私有组件 ---

@Composable
private fun SectionLabel(text: String) {
    // Shared bold heading used above each form section.
    Text(
        text = text,
        color = Color(0xFF212121),
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * All chips sit in one row and each gets weight(1f), so adding options narrows every chip instead
 * of wrapping to a new line. A chip is highlighted when its value equals selectedValue. If no
 * value matches, nothing is highlighted; if values repeat, every matching chip is highlighted.
 */
@Composable
private fun ChipSelector(
    options: List<ConfigOption>,
    selectedValue: Int,
    onSelect: (Int) -> Unit,
    enabled: Boolean = true,
    contentAlignment: Alignment = Alignment.Center,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        options.forEach { option ->
            val isSelected = option.value == selectedValue
            // In all three colour choices the disabled case is checked first, so a disabled row
            // never shows which chip is selected.
            val bgColor = when {
                !enabled -> Color(0xFFF5F5F5)
                isSelected -> Color(0xFFE6FFF5)
                else -> Color(0xFFF5F5F5)
            }
            val borderColor = when {
                !enabled -> Color.Transparent
                isSelected -> Color(0xFF0FDF7E)
                else -> Color.Transparent
            }
            val textColor = when {
                !enabled -> Color(0xFF979797)
                isSelected -> Color(0xFF0FDF7E)
                else -> Color(0xFF212121)
            }
            // clip comes before background and border so the fill follows the rounded corners.
            // clickable is added only when enabled, and it comes before padding, so the whole
            // chip, padding included, responds to taps.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(bgColor)
                    .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                    .then(
                        if (enabled) Modifier.clickable { onSelect(option.value) }
                        else Modifier
                    )
                    .padding(horizontal = 12.dp),
                contentAlignment = contentAlignment
            ) {
                // Medium weight is used only for the selected chip in an enabled row; disabled
                // rows use normal weight throughout.
                Text(
                    text = option.label,
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = if (isSelected && enabled) FontWeight.Medium else FontWeight.Normal
                )
            }
        }
    }
}

/**
 * A styled BasicTextField with a number keyboard. KeyboardType.Number only chooses which keyboard
 * is shown; it does not reject other characters, such as pasted text.
 */
@Composable
private fun BonusInputField(
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onFocus: () -> Unit = {}
) {
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF6F6F6))
            .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp)
            .onFocusChanged {
                // onFocusChanged also fires when focus is lost, so this check calls onFocus only
                // on gaining focus.
                if (it.isFocused) onFocus()
            },
        textStyle = TextStyle(
            color = Color(0xFF212121),
            fontSize = 14.sp
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        cursorBrush = SolidColor(Color(0xFF0FDF7E)),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                // The placeholder is drawn in the same box, underneath the inner text field, and
                // only while value is empty, so it disappears as soon as the first character
                // arrives.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = Color(0xFF979797),
                        fontSize = 14.sp
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * Uses the same size, shape and colours as the bonus input so the two look alike. When onClick is
 * null, no clickable modifier is added and the field ignores taps.
 */
@Composable
private fun ReadOnlyField(
    text: String,
    textColor: Color = Color(0xFF212121),
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF6F6F6))
            .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Single-line display of the given text in the colour chosen by the caller.
        Text(text = text, color = textColor, fontSize = 14.sp)
    }
}
