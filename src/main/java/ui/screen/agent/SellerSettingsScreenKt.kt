package ui.screen.agent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.seller.SellerSettingsScreenContent
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.viewmodel.agent.AgentSettingsViewModel
import ui.components.agent.ContactDetailsBottomSheet
import ui.components.agent.PaymentMethodsBottomSheet
import ui.components.agent.PriceListBottomSheet
import ui.components.TrackPageView

private fun doNothingSeller() = Unit

@Composable
fun SellerSettingsScreen(
    viewModel: AgentSettingsViewModel = hiltViewModel(),
    onBack: () -> Unit = ::doNothingSeller
) {
    TrackPageView(pageId = "seller_settings", pageTitle = "卖家设置")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load starts once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadAgentInfoIfNeeded(AgentType.SELLER)
    }

    SellerSettingsScreenContent(
        uiState = uiState,
        onBack = onBack,
        onRefresh = { viewModel.getAgentInfo(AgentType.SELLER) },
        onShowPaymentMethods = { viewModel.showPaymentMethodsDialog() },
        onShowContactDetails = { viewModel.showContactDetailsDialog() },
        onShowPriceList = { viewModel.showPriceListDialog() }
    )

    val settings = uiState.settings
    val agentInfoResponse = uiState.agentInfo.getDataOrNull()

    // The dialog flag alone is not enough; the sheet stays hidden until agent info has loaded.
    if (settings.isShowPaymentMethodsDialog && agentInfoResponse != null) {
        val payChannels = agentInfoResponse.payChannels
        // A null pay channel list means nothing is selected, giving an empty set.
        val currentPayChannelIds: Set<String> =
            agentInfoResponse.agentInfo.payChannelList?.map { it.id }?.toSet() ?: emptySet()
        PaymentMethodsBottomSheet(
            payChannels = payChannels,
            selectedIds = currentPayChannelIds,
            isLoading = settings.isLoadingSetPayment,
            onDismiss = { viewModel.dismissPaymentMethodsDialog() },
            onConfirm = { newIds ->
                viewModel.updatePaymentMethods(AgentType.SELLER, newIds) {
                    // Dismissal runs in the update's completion callback, not directly on confirm.
                    viewModel.dismissPaymentMethodsDialog()
                }
            }
        )
    }

    if (settings.isShowContactDetailsDialog && agentInfoResponse != null) {
        val contacts = agentInfoResponse.contacts
        // A contact with an empty id counts as no selection, so null is passed.
        val currentContact = agentInfoResponse.agentInfo.contact.takeIf { it.id.isNotEmpty() }
        val currentAccount = agentInfoResponse.agentInfo.contactAccount

        ContactDetailsBottomSheet(
            contacts = contacts,
            currentContact = currentContact,
            currentAccount = currentAccount,
            isLoading = settings.isLoadingSetContact,
            onDismiss = { viewModel.dismissContactDetailsDialog() },
            onConfirm = { contactId, account ->
                viewModel.updateContactDetails(AgentType.SELLER, contactId, account) {
                    viewModel.dismissContactDetailsDialog()
                }
            }
        )
    }

    // Same rule as the other sheets: nothing is shown while agent info is null.
    if (settings.isShowPriceListDialog) {
        agentInfoResponse?.let { data ->
            PriceListBottomSheet(
                priceImg = data.agentInfo.priceImg,
                isModifyingPrice = settings.isModifyingPrice,
                viewModel = viewModel,
                onDismiss = { viewModel.dismissPriceListDialog() }
            )
        }
    }
}
