/*
 * Renders a bottom sheet that previews a withdrawal order: the point amount and its dollar and
 * local value, fees, arrival time, exchange rate, payout method and copyable account fields, with
 * Cancel and Confirm buttons. The data comes either from a caller-supplied previewData, in which
 * case no request is made and loading and error states are suppressed, or from a
 * WithdrawPreviewViewModel whose uiState is collected and whose loadPreview is started by an
 * effect. Two state flags, needSelectCountry and needReselectChannel, clear the view model, close
 * the sheet and pass control to caller callbacks in that order. ConversionSection and
 * TransactionDetailsSection both read the same resolved preview object, and DetailRow gives every
 * detail line the same label-and-value layout.
 */
package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.FormField
import com.dratera.biubiuclubchat.data.response.wallet.WithdrawPreviewResponse
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawOrderPreviewUiState
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawPreviewViewModel
import com.dratera.biubiuclubchat.utils.ClipboardUtils

import ui.components.BiuContainer
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.FormattedNumber
import ui.components.NormalImage

import app.ui.resources.safeStringResource

import app.ui.theme.BiuTheme

/**
 * The caller either passes previewData, so the sheet only displays it, or passes currency and
 * orderNo (plus optional exchangeRate and withdrawMode), so the sheet loads the preview itself;
 * onConfirm fires only from the Confirm button, which is enabled only once preview data exists.
 */
@Composable
fun WithdrawOrderPreviewBottomSheet(
    exchangeRate: String? = null,
    currency: String? = null,
    orderNo: String? = null,
    withdrawMode: Int? = null,
    previewData: WithdrawPreviewResponse? = null,
    viewModel: WithdrawPreviewViewModel? = null,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onChangeCountry: () -> Unit = {},
    onChangeAgent: () -> Unit = {},
) {
    // An explicit viewModel always wins; otherwise a Hilt view model is obtained only when
    // previewData is null. With previewData set and no viewModel, vm stays null and no view-model
    // call below runs.
    val vm = viewModel ?: if (previewData == null) hiltViewModel<WithdrawPreviewViewModel>() else null
    // When vm is null, a remembered MutableStateFlow holding a default WithdrawOrderPreviewUiState
    // is collected instead, so previewUiState is always a State and the reads below need no null
    // checks; nothing in this file ever updates that fallback flow.
    val previewUiState = vm?.uiState?.collectAsStateWithLifecycle() ?: remember {
        kotlinx.coroutines.flow.MutableStateFlow(WithdrawOrderPreviewUiState())
    }.collectAsStateWithLifecycle()
    // Resolved here in the composable scope because the clipboard lambda below runs outside
    // composition and cannot read resources itself.
    val copySuccess = safeStringResource(R.string.copy_user_id_success)

    //  Deal with the previewData passed in from outside and avoid repeated requests
    val finalPreviewData = previewData ?: readPreviewState(previewUiState).previewData
    // Loading, refreshing and the error come from the view model only when no previewData was
    // passed; with external data they are forced to false and null, so the container goes straight
    // to content.
    val isLoading = (previewData == null && readPreviewState(previewUiState).isLoading)
    val isRefreshing = (previewData == null && readPreviewState(previewUiState).isRefreshing)
    // Same rule for errors: a stale view-model error can never hide caller-supplied data.
    val errorMessage = if (previewData != null) null else readPreviewState(previewUiState).errorMessage

    // Copy a value to the clipboard together with the success message
    val copyToClipboard: (String) -> Unit = remember(copySuccess) {
        { text -> ClipboardUtils.copy(text, copySuccess) }
    }

    //  Load the preview data
    LaunchedEffect(exchangeRate, currency, orderNo, withdrawMode, vm) {
        // currency and orderNo are required, while exchangeRate and withdrawMode may be null. The
        // effect restarts whenever a key changes, so a new orderNo triggers a fresh load. It never
        // loads when previewData was supplied.
        if (currency != null && orderNo != null && previewData == null && vm != null) {
            vm.loadPreview(exchangeRate, currency, orderNo, withdrawMode)
        }
    }

    //  The server asks for a country first: clear the preview, close the dialog and let the caller pick one
    val needSelectCountry = readPreviewState(previewUiState).needSelectCountry
    // Keyed on the flag, but the current state is re-read inside, so a change back to false does
    // nothing.
    LaunchedEffect(needSelectCountry) {
        // The order is: clear the view model's preview, close the dialog, then hand over. The
        // caller sees onDismiss before onChangeCountry.
        if (readPreviewState(previewUiState).needSelectCountry) {
            // With a null vm nothing is cleared, but the sheet still closes and the callback still
            // fires.
            vm?.clearPreview()
            onDismiss()
            onChangeCountry()
        }
    }

    //  The channel must be chosen again: clear the preview, close the dialog and let the caller choose
    val needReselectChannel = readPreviewState(previewUiState).needReselectChannel
    // Same shape as the country effect: it fires only if the current state still has the flag set,
    // and it calls onDismiss before onChangeAgent.
    LaunchedEffect(needReselectChannel) {
        if (readPreviewState(previewUiState).needReselectChannel) {
            vm?.clearPreview()
            onDismiss()
            onChangeAgent()
        }
    }

    //  Reload the preview when retrying
    val refreshPreview = {
        if (currency != null && orderNo != null && previewData == null && vm != null) {
            // Uses the same guard as the load effect, so Retry does nothing when the data came
            // from the caller or the order identifiers are missing; refreshPreview is called
            // without arguments.
            vm.refreshPreview()
        }
    }

    //  Clear the preview data and close the dialog
    val handleDismiss = {
        if (previewData == null) {
            // The view model's preview is cleared only when this sheet owns the data;
            // caller-supplied previewData is left to the caller. Both the dialog's own dismiss and
            // the Cancel button route here.
            vm?.clearPreview()
        }
        onDismiss()
    }

    // The dialog dismiss uses handleDismiss rather than onDismiss, so closing by gesture clears
    // the view model the same way as Cancel.
    CustomBottomDialogWithTopBar(
        onDismiss = handleDismiss,
        title = safeStringResource(R.string.withdraw_order_preview_title),
    ) {
        // The container and the button area are siblings, so the buttons sit outside the scrolling
        // content. The container's height is kept between 200dp and 420dp.
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            //  Custom container component - handling loading, error and empty states
            BiuContainer(
                errorState = when {
                    // errorState is non-null only in the first branch, which is checked first; the
                    // loading, empty and content branches all yield null and leave the choice to
                    // isLoading and isEmpty. isEmpty is true only when nothing is loading, there
                    // is no data and there is no error.
                    errorMessage != null -> ErrorState.unknown(errorMessage)
                    isLoading -> null // Display the loading state
                    finalPreviewData == null -> null // Display the placeholder state
                    else -> null // Display the normal content
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 200.dp, max = 420.dp),
                isLoading = isLoading,
                isEmpty = !isLoading && finalPreviewData == null && errorMessage == null,
                isRefreshing = isRefreshing,
                onRetry = refreshPreview,
                errorIcon = R.mipmap.img_global_withdrawal_error,
                highlight = Regex("[(（(][^)）)]*[)）)]"), // Matches text in half- or full-width brackets
                emptyText = safeStringResource(R.string.withdraw_order_preview_placeholder)
            ) {
                //  Main content - scrollable
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    //  Scrollable content
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {

                    //  Amount conversion
                    ConversionSection(
                        amount = finalPreviewData?.cost?.point ?: "",
                        amountCurrency = finalPreviewData?.cost?.money?.let { "\$$it" } ?: "",
                        estimateCurrency = finalPreviewData?.cost?.localCurrency,
                        estimateAmount = finalPreviewData?.cost?.localPrice
                    )

                    // Above, money is given a dollar prefix before it reaches ConversionSection,
                    // for example "10" becomes "$10"; a missing cost gives an empty string and an
                    // empty point amount.
                    Spacer(modifier = Modifier.height(16.dp))

                    //  Transaction details
                    TransactionDetailsSection(
                        amount = finalPreviewData?.cost?.money ?: "",
                        serviceFee = finalPreviewData?.cost?.serviceAmount ?: "",
                        arrivalInfo = finalPreviewData?.payment?.estimatedArrivalTime ?: "",
                        withdrawMethod = finalPreviewData?.payment?.name,
                        logoUrl = finalPreviewData?.payment?.icon,
                        formFields = finalPreviewData?.payment?.form ?: emptyList(),
                        currency = finalPreviewData?.cost?.localCurrency,
                        exchangeRate = finalPreviewData?.cost?.localExchangeRate,
                        actualArrivalAmount = finalPreviewData?.cost?.localPrice,
                        onCopy = copyToClipboard
                    )
                }

                }
            }

            //  Button - fixed at the bottom
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                //  Button
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    //  Cancel button
                    CustomButton(
                        text = safeStringResource(R.string.common_cancel),
                        onClick = handleDismiss,
                        modifier = Modifier.weight(1f),
                        buttonStyle = ButtonStyle.CANCEL,
                        componentSize = ComponentSize.MEDIUM
                    )

                    //  Confirm button, enabled once the preview data is available
                    CustomButton(
                        text = safeStringResource(R.string.common_confirm),
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f),
                        buttonStyle = ButtonStyle.CONFIRM,
                        componentSize = ComponentSize.MEDIUM,
                        enabled = finalPreviewData != null
                    )
                }
            }
        }
    }
}

/**
 * Draws a centered headline: point icon and point amount, a transfer arrow, then the dollar amount
 * with an optional local-currency estimate under it. The point amount is parsed with toLongOrNull,
 * so "1500" shows 1500, while "", "12.5" or any non-integer text shows 0.
 */
@Composable
private fun ConversionSection(
    amount: String,
    amountCurrency: String,
    estimateCurrency: String?,
    estimateAmount: String?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //  Subtitle
        Text(
            text = safeStringResource(R.string.withdraw_preview_subtitle),
            color = Color(0xFF666666),
            fontSize = 14.sp
        )

        //  Conversion row
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            //  Currency icon and amount
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                //  Point icon
                Icon(
                    painter = painterResource(id = R.mipmap.wallet_icon_point),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified
                )

                //  Point amount
                FormattedNumber(
                    number = amount.toLongOrNull() ?: 0L,
                    fontSize = 18.sp,
                    color = Color(0xFF9C27B0),
                    fontWeight = FontWeight.Bold,
                )
            }

            // Equal 12dp gaps on both sides keep the transfer arrow centered between the two
            // amounts.
            Spacer(modifier = Modifier.width(12.dp))

            //  Transfer icon
            Icon(
                painter = painterResource(id = R.drawable.icon_transfer),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFFCCCCCC)
            )

            Spacer(modifier = Modifier.width(12.dp))

            //  Target amount
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // amountCurrency already carries the "$" prefix from the caller and is an empty
                // string when there is no cost, so this line can render blank.
                Text(
                    text = amountCurrency,
                    color = Color(0xFF212121),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                //  Estimated amount
                if (!estimateCurrency.isNullOrBlank() && !estimateAmount.isNullOrBlank()) {
                    // Shown only when both parts are non-blank; amount and currency are joined
                    // without a space, so "41.50" and "MYR" give "≈ 41.50MYR".
                    Text(
                        text = "≈ $estimateAmount$estimateCurrency",
                        color = Color(0xFF999999),
                        fontSize = 13.sp
                    )
                }
            }
        }
    }
}

/**
 * Draws the grey rounded detail card. Payment amount and handling fees always get a row; arrival
 * time, exchange rate, method and each form field appear only when their values are non-blank.
 * Form fields are shown in list order, and each one offers a copy icon that calls onCopy.
 */
@Composable
private fun TransactionDetailsSection(
    amount: String,
    serviceFee: String,
    arrivalInfo: String,
    withdrawMethod: String?,
    logoUrl: String?,
    formFields: List<FormField>,
    currency: String? = null,
    exchangeRate: String? = null,
    actualArrivalAmount: String? = null,
    onCopy: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        //  Transaction details rows
        DetailRow(
            label = "Payment amount:",
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.mipmap.wallet_icon_point),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.Unspecified
                    )
                    // The amount is passed on as the raw string, unlike the headline point amount,
                    // which is parsed to a Long first.
                    FormattedNumber(
                        number = amount,
                        fontSize = 14.sp,
                        color = Color(0xFF212121),
                        fontWeight = FontWeight.Normal,
                        )
                }
            }
        )

        //  Handling fees
        DetailRow(
            label = "Handling Fees:",
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.mipmap.wallet_icon_point),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.Unspecified
                    )
                    // The caller passes "" for a missing service fee, and this row is shown
                    // regardless.
                    FormattedNumber(
                        number = serviceFee,
                        fontSize = 14.sp,
                        color = Color(0xFF212121),
                        fontWeight = FontWeight.Normal,
                        )
                }
            }
        )

        //  Arrival time
        if (arrivalInfo.isNotBlank()) {
            // Omitted when arrivalInfo is blank, which also covers a null arrival time because the
            // caller maps null to "".
            DetailRow(
                label = "Arrival time:",
                content = {
                    Text(
                        text = arrivalInfo,
                        color = Color(0xFF212121),
                        fontSize = 14.sp
                    )
                }
            )
        }

        //  Exchange rate
        if (!exchangeRate.isNullOrBlank() && !currency.isNullOrBlank()) {
            // Needs both the rate and the currency; for a rate "4.15" and currency "MYR" the row
            // reads "1 USD = 4.15 MYR".
            DetailRow(
                label = "Exchange Rate:",
                content = {
                    Text(
                        text = "1 USD = $exchangeRate $currency",
                        color = Color(0xFF212121),
                        fontSize = 14.sp
                    )
                }
            )
        }

        //  Withdrawal method
        if (!withdrawMethod.isNullOrBlank()) {
            // The method row depends only on the name; the logo inside is optional.
            DetailRow(
                label = "Withdrawal Methods:",
                content = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        //  Method logo
                        if (!logoUrl.isNullOrBlank()) {
                            // The logo is loaded only for a non-blank URL and uses the method name
                            // as its content description.
                            NormalImage(
                                imageUrl = logoUrl,
                                contentDescription = withdrawMethod,
                                modifier = Modifier.size(24.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                        Text(
                            text = withdrawMethod,
                            color = Color(0xFF212121),
                            fontSize = 14.sp
                        )
                    }
                }
            )
        }

        //  Form fields with a non-blank value
        formFields.forEach { field ->
            if (!field.value.isNullOrBlank()) {
                // Fields with a null or blank value are skipped entirely, so no row shows an empty
                // value with a copy icon; the label gets a trailing colon.
                DetailRow(
                    label = "${field.label}:",
                    content = {
                        //  Value followed by an inline copy icon
                        val copyIconKey = "copy_icon"
                        val annotatedText = buildAnnotatedString {
                            // The value, a space and then a placeholder keyed "copy_icon" make up
                            // the text; the same key must appear in the inline content map below,
                            // or the icon is not drawn.
                            append(field.value)
                            append(" ")
                            // alternateText is the text that stands in for the placeholder when
                            // the annotated string is read as plain text.
                            appendInlineContent(copyIconKey, alternateText = "[copy]")
                        }

                        //  Inline copy icon
                        val inlineContentMap = mapOf(
                            copyIconKey to InlineTextContent(
                                placeholder = Placeholder(
                                    width = 16.sp,
                                    height = 16.sp,
                                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                                )
                            ) {
                                // The icon fills the 16sp placeholder, so the clickable area is
                                // exactly that square.
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_duplicate),
                                    contentDescription = "copy",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clickable {
                                            // orEmpty only satisfies the nullable type, since
                                            // blank values were filtered above; onCopy copies the
                                            // value and passes along the copy success message.
                                            onCopy(field.value.orEmpty())
                                        },
                                    tint = Color(0xFF666666)
                                )
                            }
                        )

                        Text(
                            text = annotatedText,
                            color = Color(0xFF212121),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            inlineContent = inlineContentMap
                        )
                    }
                )
            }
        }

    }
}

/**
 * Lays out one detail line: a grey label at the start and the caller's content in the remaining
 * width, aligned to the end.
 */
@Composable
private fun DetailRow(
    label: String,
    content: @Composable () -> Unit
) {
    // SpaceBetween together with the weighted box pushes the value to the right edge, and the
    // label's end padding keeps at least 12dp between the two.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Label
        Text(
            text = label,
            modifier = Modifier.padding(end = 12.dp),
            color = Color(0xFF666666),
            fontSize = 14.sp,
        )

        //  Value, aligned to the end
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Content is drawn inside a weight(1f) box, so long values wrap within the width left
            // after the label.
            content()
        }
    }
}

/**
 * Reads the current value of the collected state. Inside composition this read subscribes the
 * sheet to changes, and inside a LaunchedEffect it returns the state at the moment the effect body
 * runs.
 */
private fun readPreviewState(state: State<WithdrawOrderPreviewUiState>): WithdrawOrderPreviewUiState = state.value

/**
 * The preview renders only an empty theme wrapper and does not show the sheet.
 */
@Preview(showBackground = true)
@Composable
private fun WithdrawOrderPreviewBottomSheetPreview() {
    BiuTheme {
    }
}
