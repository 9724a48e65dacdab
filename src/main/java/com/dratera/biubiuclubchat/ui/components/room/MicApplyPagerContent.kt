/*
 * Renders one pager page of mic applications: page 0 uses the normal list, page 1 uses the paid
 * list. The page is wrapped in BiuContainer, which handles the empty message, the error and retry,
 * and gets a MicApplyTabContent for the actual list. Nothing is drawn unless the paid broadcast
 * config has loaded and the user is not a paid broadcaster.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem
import ui.components.BiuContainer

internal class MicApplyPagerContent(
    private val paidBroadcastConfigLoaded: Boolean,
    private val paidBroadcaster: Boolean,
    private val normalMicApplyList: List<MicApplyItem>,
    private val paidMicApplyList: List<MicApplyItem>,
    private val normalMicApplyError: ErrorState,
    private val onAction: () -> Unit
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        val modifier = Modifier.fillMaxSize()
        val shouldShowBiuContainer = paidBroadcastConfigLoaded && !paidBroadcaster
        // Any page other than 0 or 1 counts as empty.
        val isEmpty = when (page) {
            0 -> normalMicApplyList.isEmpty()
            1 -> paidMicApplyList.isEmpty()
            else -> true
        }
        if (shouldShowBiuContainer) {
            // The error and retry come from the normal list on both pages.
            BiuContainer(
                modifier = modifier,
                isEmpty = isEmpty,
                emptyMessage = R.string.room_mic_apply_empty,
                error = normalMicApplyError,
                onRetry = onAction,
                content = MicApplyTabContent(page, normalMicApplyList, paidMicApplyList)
            )
        }
    }
}
