/*
 * Renders the seller's profile card as one lazy-list item, built from the agent info held in
 * SellerUiState. The card's fields are read from the loaded response, and its click events are
 * forwarded to the lambdas passed to the constructor.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.seller.SellerHeaderCard
import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse
import com.dratera.biubiuclubchat.viewmodel.agent.SellerUiState

/**
 * Holds the UI state and click callbacks, and is invoked once per composition of its list item.
 */
internal class SellerHeaderItem(
    private val uiState: SellerUiState,
    private val onHeaderClick: () -> Unit,
    private val onDetailClick: (String) -> Unit,
    private val onUserIdSelected: (Long) -> Unit,
    private val onSecondaryClick: () -> Unit
) {
    private fun notifyUserIdClick(
        onUserIdSelected: (Long) -> Unit,
        response: AgentInfoResponse
    ) {
        // Sends the user id from the same response the card was drawn from, so a click reports the
        // user currently shown.
        onUserIdSelected(response.userInfo.userId)
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        val response = uiState.agentInfo.data
        // When no data has loaded yet or the flag hides the card, nothing is emitted at all,
        // including the spacer below.
        if (response == null || !uiState.isShowHeaderCard) return
        SellerHeaderCard(
            headImgUrl = response.userInfo.headImgUrl,
            nickname = response.userInfo.nickname,
            countryIcon = response.userInfo.countryInfo.icon,
            levelBg = response.userInfo.coinSellerLevel.bg,
            payChannelIcons = response.agentInfo.payChannelList?.map { it.icon } ?: emptyList(),
            contactName = response.agentInfo.contact.name,
            showHeaderActions = true,
            priceImg = response.agentInfo.priceImg,
            onHeaderClick = onHeaderClick,
            onDetailClick = onDetailClick,
            onUserIdClick = { notifyUserIdClick(onUserIdSelected, response) },
            onSecondaryClick = onSecondaryClick
        )
        // Adds a fixed 16 dp gap between the card and whatever item follows it.
        Spacer(Modifier.height(16.dp))
    }
}
