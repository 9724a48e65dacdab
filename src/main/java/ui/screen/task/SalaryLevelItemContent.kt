/*
 * Draws the salary level chip at a list index; it is selected when its id equals that of the level
 * read from state, and a tap passes both to setSalaryLevel.
 */
package ui.screen.task

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dratera.biubiuclubchat.data.response.anchor.SalaryLevelInfo

internal class SalaryLevelItemContent(
    private val list: List<SalaryLevelInfo>,
    private val state: MutableState<SalaryLevelInfo>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val info = list[index]
        val selected = info.id == getSalaryLevel(state).id
        showLevelChip(info, selected, { setSalaryLevel(state, info) })
    }
}
