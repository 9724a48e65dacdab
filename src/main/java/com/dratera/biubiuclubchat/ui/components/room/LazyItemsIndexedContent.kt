/*
 * Draws one mic application row for a lazy list position, sharing the account type and
 * confirmation flag across all rows.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem
import com.dratera.biubiuclubchat.viewmodel.room.AccountType

class LazyItemsIndexedContent(
    private val items: List<MicApplyItem>,
    private val accountType: AccountType,
    private val state: State<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        MicApplyItemRow(
            index = index + 1,
            item = items[index],
            accountType = accountType,
            acceptComfirmState = state.value
        )
    }
}
