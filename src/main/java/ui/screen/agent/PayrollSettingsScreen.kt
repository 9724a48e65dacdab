/*
 * Shows an agent's payment-method settings as a single card and lets the user change them in a
 * bottom sheet. The public screen collects PayrollSettingsUiState from the view model, sends Init
 * once, and passes the same state to a scaffolded list and to an overlay layer. User actions go
 * back only as PaymentMethodsIntent values sent to onIntent, so the view model owns all state,
 * including whether the sheet is open and whether a save is running. The card and the sheet both
 * read the selection from agentInfo.payChannelList.
 */
package ui.screen.agent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.viewmodel.agent.AgentViewModel2
import com.dratera.biubiuclubchat.viewmodel.agent.PaymentMethodsIntent
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollSettingsUiState
import app.ui.resources.safeStringResource
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.FormattedNumber
import ui.components.PaymentLogoIcon
import ui.components.TrackPageView
import ui.components.agent.PaymentMethodsBottomSheet
import ui.components.agent.SettingsAttributeCard

/**
 * 代付设置页面
 *
 * 功能：
 * - 支付方式管理
 */
@Composable
fun PayrollSettingsScreen(
    viewModel: AgentViewModel2 = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    TrackPageView(
        pageId = "payroll_settings",
        pageName = "代付设置"
    )

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so Init is sent once when this composable enters composition, not on every
    // recomposition; leaving and re-entering the screen sends it again.
    LaunchedEffect(Unit) {
        viewModel.onIntent(PaymentMethodsIntent.Init)
    }

    // onPaymentMethodsEdit dispatches Refresh and is used below for both retry and refresh;
    // onPayrollRefresh dispatches ShowPaymentMethodsDialog and is what the card and its add icon
    // call.
    PayrollSettingsContent(
        uiState = uiState,
        onBack = onBack,
        onPaymentMethodsEdit = { viewModel.onIntent(PaymentMethodsIntent.Refresh) },
        onPayrollRefresh = { viewModel.onIntent(PaymentMethodsIntent.ShowPaymentMethodsDialog) },
    )

    // onPayrollSave dispatches DismissPaymentMethodsDialog, and the channel IDs picked in the
    // sheet are sent unchanged in SavePaymentMethods.
    PayrollSettingsOverlays(
        uiState = uiState,
        onPayrollSave = { viewModel.onIntent(PaymentMethodsIntent.DismissPaymentMethodsDialog) },
        onPaymentMethodsSelected = { viewModel.onIntent(PaymentMethodsIntent.SavePaymentMethods(it)) },
    )
}

@Composable
private fun PayrollSettingsContent(
    uiState: PayrollSettingsUiState,
    onBack: () -> Unit,
    onPaymentMethodsEdit: () -> Unit,
    onPayrollRefresh: () -> Unit,
) {
    // The empty state needs no payrollInfo, no load in progress and no error. For example, a
    // finished load with null payrollInfo and null error counts as empty, but the same state with
    // an error string goes through ErrorState.unknown instead.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.agent_settings),
                onBack = onBack
            )
        },
        containerColor = Color.White,
    ) { innerPadding ->
        BiuContainer(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            isLoading = uiState.isLoading,
            isEmpty = uiState.payrollInfo == null && !uiState.isLoading && uiState.error == null,
            error = uiState.error?.let { ErrorState.unknown(it) },
            onRetry = onPaymentMethodsEdit,
            onRefresh = onPaymentMethodsEdit
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Adds no item when payrollInfo is null, which leaves that case to the isLoading,
                // isEmpty and error values passed to BiuContainer.
                payrollSettingsItems(
                    uiState = uiState,
                    onPayrollRefresh = onPayrollRefresh,
                )
            }
        }
    }
}

private fun LazyListScope.payrollSettingsItems(
    uiState: PayrollSettingsUiState,
    onPayrollRefresh: () -> Unit,
) {
    if (uiState.payrollInfo != null) {
        val agentInfo = uiState.payrollInfo.agentInfo

        item {
            // A null payChannelList is treated as an empty selection, so the card falls through to
            // the not-set text.
            val selectedPaymentMethods = agentInfo.payChannelList ?: emptyList()
            // This one flag drives the count badge, the expandable and expanded settings, and
            // which content branch is drawn. With three channels, for example, the badge shows 3
            // followed by the selected label.
            val hasSelectedMethods = selectedPaymentMethods.isNotEmpty()
            
            SettingsAttributeCard(
                title = safeStringResource(R.string.agent_payment_methods),
                onClick = onPayrollRefresh,
                leading = {
                    if (hasSelectedMethods) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            FormattedNumber(
                                value = selectedPaymentMethods.size,
                                color = Color(0xFF212121),
                                fontWeight = FontWeight.Medium,
                                fontSize = 14.sp
                            )
                            Text(
                                text = safeStringResource(R.string.agent_selected),
                                fontSize = 12.sp,
                                color = Color(0xFF999999)
                            )
                        }
                    }
                },
                expandable = hasSelectedMethods,
                expanded = hasSelectedMethods,
                content = {
                    if (hasSelectedMethods) {
                        // Logos wrap onto new rows as needed. After them comes an add icon that
                        // calls the same callback as tapping the card.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            selectedPaymentMethods.forEach { payment ->
                                PaymentLogoIcon(
                                    model = payment.icon,
                                    contentDescription = payment.name,
                                    modifier = Modifier.height(24.dp),
                                )
                            }
                            Box(
                                modifier = Modifier
                                    .height(24.dp)
                                    .clickable(onClick = onPayrollRefresh),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_add),
                                    contentDescription = safeStringResource(R.string.agent_payment_methods),
                                    modifier = Modifier.size(20.dp),
                                    tint = Color(0xFF0FDF7E),
                                )
                            }
                        }
                    } else {
                        // Shown when payChannelList is null or empty.
                        Text(
                            text = safeStringResource(R.string.agent_not_set),
                            fontSize = 12.sp,
                            color = Color(0xFF999999)
                        )
                    }
                }
            )
        }
    }
}

/**
 * The sheet appears only when the state asks for it and payrollInfo is loaded; the flag alone with
 * null payrollInfo shows nothing.
 */
@Composable
private fun PayrollSettingsOverlays(
    uiState: PayrollSettingsUiState,
    onPayrollSave: () -> Unit,
    onPaymentMethodsSelected: (Set<String>) -> Unit,
) {
    if (uiState.showPaymentMethodsDialog && uiState.payrollInfo != null) {
        // Preselection is the set of IDs from payChannelList, or an empty set when it is null.
        // Saving is turned off while isUpdatingPaymentMethods is true.
        PaymentMethodsBottomSheet(
            availableChannels = uiState.payrollInfo.payChannels,
            selectedChannelIds = uiState.payrollInfo.agentInfo.payChannelList?.map { it.id }?.toSet() ?: emptySet(),
            canSave = !uiState.isUpdatingPaymentMethods,
            onDismiss = onPayrollSave,
            onSave = onPaymentMethodsSelected
        )
    }
}
