/*
 * Loads the gift tab list and the gift panel data in parallel, and only when both calls and both
 * responses succeed writes tabs, box list, intros, receiver info and the user's level progress
 * into UI state, also seeding the bag counts from the prop list. On failure an error message is
 * set only during the first load, so a later failed refresh keeps the data already shown. The two
 * nested loaders each wrap a single repository call.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import app.ui.resources.AppLocalizer

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.SendGiftScenario
import com.dratera.biubiuclubchat.data.request.gift.GiftPanelRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.gift.GiftLevelProgress
import com.dratera.biubiuclubchat.data.response.gift.GiftPanelResponse
import com.dratera.biubiuclubchat.data.response.gift.GiftTabResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

internal class LoadGiftPanelAction(
    private val viewModel: GiftViewModel,
    private val scenario: SendGiftScenario,
    private val request: GiftPanelRequest
) {
    suspend fun run(scope: CoroutineScope) {
        // Both requests start before either is awaited, so they run concurrently in the caller's
        // scope.
        val giftListDeferred = scope.async {
            GiftListLoader(viewModel).load()
        }
        val giftPanelDeferred = scope.async {
            GiftPanelLoader(viewModel, request).load()
        }

        val giftListResult = giftListDeferred.await()
        val giftPanelResult = giftPanelDeferred.await()
        // Result success only means the call completed; each response's own isSuccess flag is
        // checked separately below.
        if (giftListResult.isSuccess && giftPanelResult.isSuccess) {
            val giftListResponse = giftListResult.getOrNull()
            val giftPanelResponse = giftPanelResult.getOrNull()
            if (giftListResponse != null && giftListResponse.isSuccess &&
                giftPanelResponse != null && giftPanelResponse.isSuccess
            ) {
                val tabData = giftListResponse.data
                val panelData = giftPanelResponse.data
                val userProgress = panelData?.userInfo?.progress
                val initialBoxList = tabData?.boxList.orEmpty()
                val initialPropList = tabData?.propList.orEmpty()
                val receivedTabs = tabData?.tabs.orEmpty()
                // Outside a room, the lucky and fortune tabs are dropped.
                val filteredTabs = if (scenario is SendGiftScenario.Room) {
                    receivedTabs
                } else {
                    receivedTabs.filter { tab ->
                        tab.key != "lucky_list" && tab.key != "fortune_list"
                    }
                }

                // With duplicate ids, associate keeps the last item's count.
                val initialPropCounts = initialPropList.associate { it.id to it.count }
                viewModel.bagCountManager.updatePropCounts(initialPropCounts)
                // The unmerged prop list is kept separately from UI state.
                viewModel._originalPropList.value = initialPropList
                // Server progress is a percentage: 45 becomes 0.45, and values above 100 or below
                // 0 are clamped to 1 or 0; missing progress falls back to a default
                // GiftLevelProgress.
                viewModel._uiState.update { state ->
                    state.copy(
                        tabs = filteredTabs,
                        boxList = initialBoxList,
                        luckyGiftIntro = tabData?.luckyGiftIntro ?: "",
                        fortuneGiftIntro = tabData?.fortuneGiftIntro ?: "",
                        receiveSelfTips = panelData?.receiveSelfTips ?: "",
                        receiveUserInfo = panelData?.receiveUserInfo,
                        levelJump = panelData?.userInfo?.jump,
                        levelInfo = userProgress
                            ?.copy(
                                progress = (userProgress.progress.toFloat() / 100f)
                                    .coerceIn(0f, 1f)
                            )
                            ?: GiftLevelProgress(),
                        errorMessage = null
                    )
                }
            } else if (viewModel._uiState.value.isFirstLoad) {
                // Prefers the tab list message, then the panel message, and uses the localized
                // load-failed string only when the panel response is null.
                val message = giftListResponse?.message
                    ?: if (giftPanelResponse != null) {
                        giftPanelResponse.message
                    } else {
                        AppLocalizer.getString(R.string.redpacket_load_failed)
                    }
                viewModel._uiState.update { it.copy(errorMessage = message) }
            }
        } else if (viewModel._uiState.value.isFirstLoad) {
            // The tab list exception wins when both calls failed.
            val error = giftListResult.exceptionOrNull() ?: giftPanelResult.exceptionOrNull()
            viewModel._uiState.update {
                it.copy(errorMessage = error?.message ?: AppLocalizer.getString(R.string.network_error))
            }
        }
    }

    class GiftListLoader(
        private val viewModel: GiftViewModel
    ) {
        suspend fun load(): Result<ApiResponse<GiftTabResponse>> {
            return viewModel.giftRepository.getGiftList()
        }
    }

    class GiftPanelLoader(
        private val viewModel: GiftViewModel,
        private val request: GiftPanelRequest
    ) {
        suspend fun load(): Result<ApiResponse<GiftPanelResponse>> {
            return viewModel.giftRepository.getGiftPanel(request)
        }
    }
}
