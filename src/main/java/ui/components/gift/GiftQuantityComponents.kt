/*
 * Builds the Compose UI for choosing a gift quantity: a column of preset counts with an optional
 * custom row, and a bottom sheet where the user types a custom count. GiftQuantitySelector draws
 * each row through QuantityItem and passes taps up to the caller; the custom row only calls
 * onCustomClick. GiftQuantityInputDialog places GiftQuantityInputContent in a ModalBottomSheet.
 * That content keeps the typed text as local state, accepts only digits, and sends the parsed Int
 * to onConfirm only when it is between 1 and 999. A rejected confirm shows a localized message
 * through onShowToast.
 */
package ui.components.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.launch
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.LimitedTextField

/** Sheet content for entering a custom gift quantity (accepted range 1..999). */
@Composable
fun GiftQuantityInputContent(
        onDismiss: () -> Unit,
        onConfirm: (Int) -> Unit,
        onShowToast: (String) -> Unit
) {
    // Kept with remember, so the typed text survives recomposition but is lost once this
    // composable leaves composition.
    var inputText by remember { mutableStateOf("") }
    // Null for an empty string, so an empty field fails the range check below.
    val inputNumber = inputText.toIntOrNull()
    // Recomputed on every recomposition from inputText, so the button and the keyboard action
    // always check the current text; "0" parses to 0 and is rejected.
    val isInputValid = inputNumber != null && inputNumber >= 1 && inputNumber < 1000
    val enterQuantityText = SafeStringUtils.safeStringResource(R.string.gift_enter_quantity)
    val enterValidQuantityText =
            SafeStringUtils.safeStringResource(R.string.gift_enter_valid_quantity)
    val confirmText = SafeStringUtils.safeStringResource(R.string.common_confirm)
    Column(
            modifier =
                    Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                            .background(Color.White)
                            .padding(bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
    ) {
        // The back icon runs onDismiss, and the trailing text button is the confirm action.
        CustomTopBar(
                title = enterQuantityText,
                icon = R.drawable.icon_back,
                onBackClick = onDismiss,
                trailing = {
                    CustomButton(
                            text = confirmText,
                            onClick = {
                                if (isInputValid) {
                                    // isInputValid already guarantees a non-null number in range,
                                    // so let always calls onConfirm when this branch runs.
                                    val quantity = inputText.toIntOrNull()
                                    quantity?.let { onConfirm(it) }
                                } else {

                                    // Two messages are possible: an empty field asks for a
                                    // quantity, while text that parses but falls outside the
                                    // range, such as "0", gets the valid-quantity message.
                                    if (inputText.isEmpty()) {
                                        onShowToast(enterQuantityText)
                                    } else {
                                        onShowToast(enterValidQuantityText)
                                    }
                                }
                            },
                            style = ButtonStyle.TEXT,
                            size = ComponentSize.SMALL,
                            color = Color(0xFF68D7C6)
                    )
                },
                backgroundColor = Color(0xFF212121),
                iconColor = Color(0xFF212121)
        )

        Spacer(modifier = Modifier.height(16.dp))
        LimitedTextField(
                value = inputText,
                onValueChange = { newValue ->

                    // Accept digits only and strip leading zeros (a lone "0" is kept)
                    if (newValue.all { it.isDigit() }) {

                        // For example, "007" trims to "7", "000" trims to "" and becomes "0", and
                        // a single "5" passes through unchanged.
                        val processedValue =
                                when {
                                    newValue.isEmpty() -> ""
                                    newValue.length > 1 && newValue.startsWith("0") -> {
                                        val withoutLeadingZeros = newValue.trimStart('0')
                                        if (withoutLeadingZeros.isEmpty()) "0"
                                        else withoutLeadingZeros
                                    }
                                    else -> newValue
                                }

                        // A value with any non-digit, such as "-5" or "1.", fails the check above,
                        // so inputText keeps its old value and the edit is discarded.
                        inputText = processedValue
                    }
                },
                modifier = Modifier.fillMaxWidth(0.9f).height(48.dp),
                placeholder = SafeStringUtils.safeStringResource(R.string.gift_quantity_placeholder),
                maxLines = 3,
                shape = RoundedCornerShape(48.dp),
                textStyle =
                        TextStyle(
                                fontSize = 16.sp,

                                textAlign = TextAlign.Start
                        ),
                textColor = Color(0xFF212121),
                placeholderColor = Color(0xFF68D7C6),
                maxLength = 3,
                keyboardOptions =
                        KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                        ),
                keyboardActions =
                        KeyboardActions(
                                onDone = {
                                    if (isInputValid) {
                                        // The keyboard Done action confirms the same way as the
                                        // button, but invalid input is ignored silently, with no
                                        // toast.
                                        val quantity = inputText.toIntOrNull()
                                        quantity?.let { onConfirm(it) }
                                    }
                                }
                        )
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/** Gift quantity input dialog */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun GiftQuantityInputDialog(
        onDismiss: () -> Unit,
        onConfirm: (Int) -> Unit,
        onShowToast: (String) -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.White,
            scrimColor = Color.Black.copy(alpha = 0.32f),
            dragHandle = null
    ) {
        // Swiping the sheet away or tapping the scrim calls onDismissRequest directly, but the
        // back icon first runs the hide animation through the sheet state.
        GiftQuantityInputContent(
                onDismiss = {
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        // onDismiss runs only after the hide has finished with the sheet actually
                        // hidden; if the hide coroutine ends while the sheet is still visible, the
                        // caller is not told.
                        if (!sheetState.isVisible) {
                            onDismiss()
                        }
                    }
                },
                onConfirm = onConfirm,
                onShowToast = onShowToast
        )
    }
}

@Preview(showBackground = true)
@Composable
fun GiftQuantityInputDialogPreview() {
    // No-op callbacks, so confirming or dismissing in the preview has no effect.
    BiuTheme { GiftQuantityInputDialog(onDismiss = {}, onConfirm = {}, onShowToast = {}) }
}

/**
 * Shows the preset counts as a fixed 100dp column on a translucent dark background; selection is
 * owned by the caller through selected and the two callbacks.
 */
@Composable
fun GiftQuantitySelector(
        modifier: Modifier = Modifier,
        options: List<Int>,
        selected: Int,
        showCustom: Boolean,
        onCountSelect: (Int) -> Unit,
        onCustomClick: () -> Unit
) {
    Column(
            modifier =
                    modifier.width(100.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(Color(0xBF000000)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
    ) {
        // A row is highlighted when its count equals selected, so if options contains the same
        // value twice, both rows are highlighted.
        options.forEach { count -> QuantityItem(text = count.toString(), selected = count == selected, onClick = { onCountSelect(count) }) }
        if (showCustom) {
            // The custom row is highlighted whenever selected is not among the options. For
            // example, options 1, 7, 9, 99, 520 with selected 30 highlight only this row. If
            // showCustom is false, such a value leaves no row highlighted.
            QuantityItem(
                    text = SafeStringUtils.safeStringResource(R.string.gift_custom),
                    selected = !options.contains(selected),
                    onClick = onCustomClick
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun GiftQuantitySelectorPreview() {
    BiuTheme {
        // With selected = 9, the "9" row is highlighted and the custom row is not, because 9 is in
        // options.
        GiftQuantitySelector(
                options = listOf(1, 7, 9, 99, 520),
                selected = 9,
                showCustom = true,
                onCountSelect = {},
                onCustomClick = {}
        )
    }
}

@Composable
fun QuantityItem(
        text: String,
        selected: Boolean,
        onClick: () -> Unit
) {
    // clickable comes before padding in the modifier chain, so the whole row, padding included,
    // accepts taps.
    Box(
            modifier =
                    Modifier.fillMaxWidth()
                            .clickable(onClick = onClick)
                            .background(if (selected) Color(0xFF68D7C6).copy(alpha = 0.15f) else Color.Transparent)
                            .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
    ) {
        // A selected row uses the accent color in bold, and an unselected row uses white text in
        // normal weight.
        Text(
                text = text,
                color = if (selected) Color(0xFF68D7C6) else Color.White,
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}
