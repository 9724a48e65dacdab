/*
 * Seller settings screen: it gets AgentViewModel5, starts a one-time load of seller info and
 * renders SellerSettingsScreenContent from the collected state. Three bottom sheets (payment
 * methods, contact details, price list) appear when their flags in uiState.settings are set and
 * seller info is present. Each save calls a view-model update method, and the sheet is dismissed
 * only from that method's completion callback.
 */
package ui.screen.agent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.seller.SellerSettingsScreenContent
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.viewmodel.agent.AgentViewModel5
import ui.components.agent.ContactDetailsBottomSheet
import ui.components.agent.PaymentMethodsBottomSheet
import ui.components.agent.PriceListBottomSheet
import ui.components.TrackPageView

private fun doNothingSeller() = Unit

@Composable
fun SellerSettingsScreen(
    viewModel: AgentViewModel5 = hiltViewModel(),
    onBack: () -> Unit = ::doNothingSeller
) {
    TrackPageView(pageId = "seller_settings", pageTitle = "卖家设置")
    // Each new state emission recomposes this function, which re-evaluates which sheets are shown;
    // collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // A Unit key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadAgentInfoIfNeeded(AgentType.SELLER)
    }

    SellerSettingsScreenContent(
        uiState = uiState,
        onBack = onBack,
        onRetry = { viewModel.getAgentInfo(AgentType.SELLER) },
        onPaymentMethodsClick = { viewModel.showPaymentMethodsDialog() },
        onContactDetailsClick = { viewModel.showContactDetailsDialog() },
        onPriceListClick = { viewModel.showPriceListDialog() }
    )

    val settings = uiState.settings
    // While sellerInfo is null, no sheet opens even if its flag is set.
    val agentInfoResponse = uiState.agentInfo.sellerInfo

    if (settings.showPaymentMethodsDialog && agentInfoResponse != null) {
        val payChannels = agentInfoResponse.payChannels
        // A null payChannelList gives an empty set, and duplicate ids collapse; for example, ids
        // a, b, a give {a, b}.
        val currentPayChannelIds: Set<String> =
            agentInfoResponse.agentInfo.payChannelList?.map { it.id }?.toSet() ?: emptySet()
        PaymentMethodsBottomSheet(
            availableChannels = payChannels,
            selectedChannelIds = currentPayChannelIds,
            canSave = !settings.isUpdatingPaymentMethods,
            onDismiss = { viewModel.dismissPaymentMethodsDialog() },
            onSave = { newIds ->
                viewModel.updatePaymentMethods(AgentType.SELLER, newIds) {
                    // The sheet stays open until the view model invokes this completion callback.
                    viewModel.dismissPaymentMethodsDialog()
                }
            }
        )
    }

    if (settings.showContactDetailsDialog && agentInfoResponse != null) {
        val contacts = agentInfoResponse.contacts
        // A contact with an empty id counts as no selection and becomes null.
        val currentContact = agentInfoResponse.agentInfo.contact.takeIf { it.id.isNotEmpty() }
        // The stored account pre-fills the input even when currentContact is null.
        val currentAccount = agentInfoResponse.agentInfo.contactAccount

        ContactDetailsBottomSheet(
            availableContacts = contacts,
            selectedContact = currentContact,
            initialInputText = currentAccount,
            isSaving = settings.isUpdatingContactDetails,
            onDismiss = { viewModel.dismissContactDetailsDialog() },
            onSave = { contactId, account ->
                viewModel.updateContactDetails(AgentType.SELLER, contactId, account) {
                    viewModel.dismissContactDetailsDialog()
                }
            }
        )
    }

    if (settings.showPriceListDialog) {
        // The sheet receives the view model itself, so it can call into it directly, unlike the
        // other two sheets, which only get callbacks.
        agentInfoResponse?.let { data ->
            PriceListBottomSheet(
                priceListUrl = data.agentInfo.priceImg,
                isLoading = settings.isUpdatingPriceList,
                viewModel = viewModel,
                onDismiss = { viewModel.dismissPriceListDialog() }
            )
        }
    }
}
