/*
 * Composable function object that draws the mic application list for one pager page, tagged with
 * the matching account type.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem
import com.dratera.biubiuclubchat.viewmodel.room.AccountType

// 按页显示对应的上麦申请列表
internal class MicApplyTabContent(
    private val page: Int,
    private val normalMicApplyList: List<MicApplyItem>,
    private val paidMicApplyList: List<MicApplyItem>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Page 0 maps to NORMAL and page 1 to PAID; any other page draws nothing.
        when (page) {
            // 普通上麦tab
            0 -> MicApplyList(
                list = normalMicApplyList,
                tab = AccountType.NORMAL
            )
            // 付费上麦tab
            1 -> MicApplyList(
                list = paidMicApplyList,
                tab = AccountType.PAID
            )
        }
    }
}
