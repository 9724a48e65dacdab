/*
 * Chooses which guild tab body to draw for a pager page. The page index picks an entry from
 * getRankTabs(), and that tab value selects one of the composables below. The class only holds
 * callbacks and forwards them: the rank and members tabs share onMemberClick, and the data tab
 * gets its own click, refresh and back handlers.
 */
package ui.screen.guild

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

private class GuildAnchorPagerContent(
    private val onMemberClick: (String) -> Unit,
    private val onBack: () -> Unit,
    private val onRankRefresh: () -> Unit,
    private val onDataClick: (String) -> Unit,
    private val onDataRefresh: () -> Unit,
    private val onDataBack: () -> Unit
) {
    @Composable
    fun PagerScope.invoke(page: Int) {
        // The page must be a valid index into getRankTabs(), so pager page order follows that
        // list's order.
        when (getRankTabs()[page]) {
            GuildAnchorTab.RANK -> {
                showLeaderRankTab(
                    onMemberClick = onMemberClick,
                    onBack = onBack,
                    onRefresh = onRankRefresh
                )
            }
            GuildAnchorTab.LIVE -> {
                LiveGuildTab()
            }
            GuildAnchorTab.MEMBERS -> {
                showGuildMemberTab(
                    onMemberClick = onMemberClick
                )
            }
            GuildAnchorTab.DATA -> {
                showGuildDataTab(
                    onPlayerClick = onDataClick,
                    onRefresh = onDataRefresh,
                    onBack = onDataBack
                )
            }
        }
    }
}
