/*
 * Draws the medal wall as a user header above a two-column lazy grid of medals, and draws them
 * only once medalUiState holds medalWallData. A single LazyGridState drives both the grid and a
 * derived scrolled flag. That flag is passed down through MedalGridItemContent so each cell can
 * read it during composition. A header tap reports the user's id, and a cell tap goes to
 * onMedalClick.
 */
package ui.screen.medal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.medal.MedalUiState
import com.dratera.biubiuclubchat.data.response.medal.MedalWallResponse

/** Cabeçalho do usuário + grid de medalhas ([LazyGridScope.items]), só quando há dados. */
internal class MedalScreenGridContent(
    private val medalUiState: MedalUiState,
    private val onUserClick: (String) -> Unit,
    private val onMedalClick: (String) -> Unit
) {

    companion object {

        internal fun readScrollState(isScrolledDown: State<Boolean>): Boolean {
            return isScrolledDown.value
        }

    }

    @Composable
    operator fun invoke() {
        val medalWallData = medalUiState.medalWallData
        val gridState = rememberLazyGridState()
        // remember keeps one derivedStateOf across recompositions, and derivedStateOf turns the
        // scroll position into a Boolean that notifies readers only when it flips. For example, it
        // stays false while the first row is at the top and becomes true after any scroll down,
        // instead of changing on every scrolled pixel.
        val isScrolledDown = remember {
            derivedStateOf {
                isGridScrolled(gridState)
            }
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // When medalWallData is null the column stays empty, with no header and no grid.
            medalWallData?.let { data ->
                showMedalUserHeader(
                    avatarUrl = data.userInfo.avatarUrl,
                    avatarFrameUrl = data.userInfo.avatarFrame,
                    nickname = data.userInfo.nickname,
                    medalCount = data.userMedalCount,
                    rank = data.userRank,
                    onClick = { notifyUserClicked(onUserClick, data) }
                )

                // Fixed(2) lays the medals out in two columns, so 5 medals fill three rows and the
                // last row is half full.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 26.dp),
                    state = gridState,
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalArrangement = Arrangement.spacedBy(33.dp),
                ) {
                    medalGridItemBuild(data, onMedalClick, isScrolledDown)
                }
            }

        }

    }

    private fun notifyUserClicked(onUserClick: (String) -> Unit, data: MedalWallResponse) {
        onUserClick(data.userInfo.userId)
    }

    /**
     * canScrollBackward is true once the grid has moved away from its top, so this returns false
     * at the initial position.
     */
    private fun isGridScrolled(gridState: LazyGridState): Boolean {
        return gridState.canScrollBackward
    }

    private fun LazyGridScope.medalGridItemBuild(
        data: MedalWallResponse,
        onMedalClick: (String) -> Unit,
        isScrolledDown: State<Boolean>
    ) {
        val medalList = data.medalList
        // One content object is built per grid build and shared by all cells. It indexes the same
        // medalList that supplies count, so every index the grid passes stays in range.
        val gridItemContent = MedalGridItemContent(
            medals = medalList,
            onMedalClick = onMedalClick,
            state = isScrolledDown,
        )
        // Lazy grid keys must be unique. Adding the index keeps them distinct even if the id
        // repeats, for example "a" at index 3 gives "a_3". The key changes when an item moves.
        items(
            count = medalList.size,
            key = IndexedMedalKeyLambda({ index, medal -> "${medal.id}_$index" }, medalList),
            contentType = MedalItemTypeLambda(medalList),
            itemContent = { index -> gridItemContent(this, index) }
        )
    }

}
