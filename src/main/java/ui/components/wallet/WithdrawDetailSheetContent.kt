/*
 * Builds the body of a withdrawal-detail sheet as one scrollable column, and renders nothing at
 * all while the response is null. The sections appear in a fixed order: agent info, conversion,
 * basic order info, status info, reissue proofs, payment info and times. The agent, proof and
 * payment sections are each skipped when their data is missing or empty. The caller owns three
 * Compose states: the countdown is only read here, while the visible flag and selected tab are
 * written back from callbacks, so the caller sees those changes.
 */
package ui.components.wallet

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.response.agent.WithdrawDetailResponse
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import ui.components.ReadonlyProofImagesSection
import app.ui.resources.safeStringResource

/**
 * Everything the sheet shows comes in through the constructor. The three state holders are the
 * caller's own objects, so every write made here lands in shared state.
 */
private class WithdrawDetailSheetContent(
    private val response: WithdrawDetailResponse?,
    private val amount: String,
    private val coinName: String,
    private val showCoin: Boolean,
    private val status: WithdrawStatus,
    private val paymentCallback: (PaymentChannel) -> Unit,
    private val isExpanded: Boolean,
    private val context: Context,
    private val countdownState: MutableIntState,
    private val visibleState: MutableState<Boolean>,
    private val selectedTabState: MutableState<Int>
) {
    private fun openUserPage(context: Context, userId: String) {
        UserPageActivity.start(context, userId)
    }

    /**
     * Only ever sets the flag to true; nothing in this class sets it back to false.
     */
    private fun markVisible(state: MutableState<Boolean>) {
        state.value = true
    }

    private fun setSelectedTab(state: MutableState<Int>, value: Int) {
        state.value = value
    }

    @Composable
    operator fun invoke() {
        // Copying the response into a local val lets the null check below smart-cast it to
        // non-null inside the branch.
        val detail = response
        if (detail != null) {
            val columnModifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
            Column(
                modifier = columnModifier,
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val agentUserInfo = detail.agentUserInfo
                val rawUserId = agentUserInfo?.userId
                // Agent section is only shown for a non-blank agent user id
                val agentUserId = rawUserId
                    ?.takeIf { it.isNotBlank() }
                if (agentUserId != null) {
                    val avatarUrl = detail.agentUserInfo.avatarUrl
                    val nickname = detail.agentUserInfo.nickname
                    val countryIcon = detail.agentUserInfo.countryInfo.icon
                    val levelBg = detail.agentUserInfo.coinRecycleLevel.bg
                    val agentId = detail.agentUserInfo.userId
                    // The click callback receives a user id and opens that user's page, using the
                    // context given to the constructor.
                    showAgentInfo(avatarUrl, nickname, countryIcon, levelBg, agentId) { userId ->
                        openUserPage(context, userId)
                    }
                }
                showConversion(amount, coinName, showCoin, detail.localPrice, detail.localCurrencySymbol)
                // The countdown value is read here and passed on to showOrderBasicInfo as a plain
                // value, together with the local currency fields.
                val countdown = readCountdown(countdownState)
                val localCurrency = detail.localCurrency
                val localExchangeRate = detail.localExchangeRate
                val localCurrencySymbol = detail.localCurrencySymbol
                val localPrice = detail.localPrice
                showOrderBasicInfo(
                    order = detail,
                    status = status,
                    showCoin = showCoin,
                    paymentCallback = paymentCallback,
                    isExpanded = isExpanded,
                    countdown = countdown,
                    localCurrency = localCurrency,
                    localExchangeRate = localExchangeRate,
                    localCurrencySymbol = localCurrencySymbol,
                    localPrice = localPrice
                )
                // When a status proof finishes loading, the caller's visible flag is switched on.
                showOrderStatusInfo(order = detail, status = status, onProofLoaded = { markVisible(visibleState) })
                val reissueProofImgs = detail.reissueProofImgs
                // A null list and an empty list both leave this section out.
                val proofImages = reissueProofImgs?.takeIf { it.isNotEmpty() }
                if (proofImages != null) {
                    val proofTitle = safeStringResource(R.string.agent_payroll_reissue_proof)
                    ReadonlyProofImagesSection(
                        imgList = proofImages,
                        title = proofTitle,
                        onImageSelected = { index ->
                            setSelectedTab(selectedTabState, index)
                        }
                    )
                }
                val payment = detail.payment
                // Payment info is shown only when a payment exists and its form is non-empty; in
                // any other case the section is skipped.
                if (payment != null && !payment.form.isEmpty()) {
                    showPaymentInfo(
                        payment = payment,
                        paymentCallback = paymentCallback
                    )
                }
                // Time details are always the last section, so they sit at the bottom of the
                // column.
                showOrderTimeInfo(order = detail, status = status)
            }
        }
    }
}
