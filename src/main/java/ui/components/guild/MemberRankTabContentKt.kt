/*
 * Builds a guild member ranking screen as one column: an optional header, then a paged ranking
 * list with pull-to-refresh that fills the leftover height, then an optional footer showing the
 * viewer's own rank. The caller's LazyPagingItems go through BiuContainer, which passes them to
 * the LazyColumn content. isPremium sets both the row highlight and the footer's dark mode.
 */
package ui.components.guild

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankListItem
import com.dratera.biubiuclubchat.data.response.guild.MyMemberRankResponse
import androidx.paging.compose.LazyPagingItems
import ui.components.BiuContainer
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MemberRankTabContent(
    modifier: Modifier = Modifier,
    rankPagingItems: LazyPagingItems<CompetitionRankListItem>,
    isPremium: Boolean = false,
    header: (@Composable () -> Unit)? = null,
    myMemberRankResponse: MyMemberRankResponse? = null,
    onItemClick: (String) -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is drawn before the list, so it stays fixed above the scrolling rows; a null
        // header adds nothing.
        header?.invoke()
        // weight(1f) makes Column measure the header and footer first and give the list only the
        // remaining height, so the footer stays visible below it.
        BiuContainer(
            lazyPagingItems = rankPagingItems,
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            pullToRefreshEnabled = true,
            emptyTextRes = R.string.guild_rank_tab_empty,
            content = { pagingItems ->
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    items(
                        count = pagingItems.itemCount,
                        key = pagingItems.keyProvider { item ->
                            item.userInfo?.id ?: 0
                        },
                    ) { index ->
                        pagingItems[index]?.let { item ->
                            CompetitionRankItem(
                                item = item,
                                highlight = isPremium,
                                onSelect = onItemClick,
                            )
                        }
                    }
                    pagingLoadMoreList(pagingItems = pagingItems)
                }
            },
        )
        // The footer is drawn only when a response is given.
        myMemberRankResponse?.let {
            MyMemberRankFooter(
                response = it,
                isDarkMode = isPremium,
            )
        }
    }
}
