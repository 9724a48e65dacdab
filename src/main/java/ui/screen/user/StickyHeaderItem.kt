/*
 * Draws the sticky header row of a lazy list: a full-width dark-green column holding the user tab
 * bar with a 12dp gap below it. `visible` is read during composition, so a change to it recomposes
 * the row. When it is true, the row gets 50dp of top padding plus the status-bar inset. When it is
 * false, no padding is added.
 */
package ui.screen.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** 粘性 Tab 栏 + 分隔间距 */
internal class StickyHeaderItem(
    private val visible: State<Boolean>,
) {
    @Composable
    operator fun invoke(stickyHeader: LazyItemScope, index: Int) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF193B34))
                .then(if (visible.value) Modifier.padding(top = 50.dp).statusBarsPadding() else Modifier),
            horizontalAlignment = Alignment.Start
        ) {
            // The tab bar is fixed at index 0, and its selection handler discards the index, so
            // tapping a tab does not change the selection here.
            showUserTabBar(
                selectedTabIndex = 0,
                onTabSelected = ::ignoreIndex
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    private fun ignoreIndex(index: Int) {}
}
