/*
 * Shows a bottom dialog that lists games in a three-column grid, driven by the UI state of
 * GameListViewModel. On first composition it asks the view model to load games, and it passes the
 * loading, empty and retry handling to BiuContainer, whose retry calls the same load. Popular and
 * other games are joined into one list of pairs whose Boolean marks the popular ones.
 * GameCenterItem draws each cell and adds a hot badge to marked entries. Taps go out through
 * onItemClick and do not reach the view model.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.marquee.MarqueeText
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.game.GameItem
import com.dratera.biubiuclubchat.viewmodel.room.GameListViewModel
import ui.components.BiuContainer
import ui.components.CustomBottomDialog
import ui.components.NormalImage
import ui.components.uniqueKey
import app.ui.resources.safeStringResource

@Composable
fun RoomGameCenter(
    onDismiss: () -> Unit,
    onItemClick: (GameItem) -> Unit = {},
    viewModel: GameListViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so
    // updates pause while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, the effect runs once each time the dialog enters composition and not on
    // recomposition, so reopening the dialog loads the games again.
    LaunchedEffect(Unit) {
        viewModel.loadGames()
    }

    CustomBottomDialog(
        onDismiss = onDismiss
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                safeStringResource(R.string.room_menu_game_center),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xFF212121),
                fontSize = 16.sp
            )
            Spacer(Modifier.height(12.dp))
            // heightIn caps the container at 500dp, so a long list scrolls inside the grid instead
            // of stretching the dialog.
            BiuContainer(
                Modifier
                    .fillMaxWidth()
                    .wrapContentSize()
                    .heightIn(max = 500.dp),
                isLoading = uiState.isLoading,
                isEmpty = uiState.isEmptyState,
                onRetry = { viewModel.loadGames() }
            ) {
                val gridState = rememberLazyGridState()
                // derivedStateOf makes readers react only when canScrollBackward flips between
                // true and false, not on every scroll offset change.
                val isScrolled = remember { derivedStateOf { gridState.canScrollBackward } }

                // 合并 popularGames 和 moreGames
                val combinedGames = remember(uiState.popularGames, uiState.moreGames) {
                    // For example, two popular games and three other games give five pairs, the
                    // first two flagged true, so popular games always come first in the grid.
                    val popular = uiState.popularGames.map { it to true }
                    val more = uiState.moreGames.map { it to false }
                    popular + more
                }

                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(),
                    state = gridState,
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // A game can sit in both lists and so appear twice here, which means its
                    // listItemKey alone might collide; the index is passed to uniqueKey as well.
                    items(combinedGames.size, key = {
                        val pair = combinedGames[it]
                        uniqueKey(pair.first.listItemKey, it)
                    }) { index ->
                        val (item, isHot) = combinedGames[index]
                        GameCenterItem(
                            item,
                            isHot = isHot,
                            onClick = { onItemClick(item) },
                            isScrolled = isScrolled.value
                        )
                    }
                }
            }
        }
    }
}


@Composable
private fun GameCenterItem(
    item: GameItem,
    isHot: Boolean = false,
    onClick: () -> Unit = { }, isScrolled: Boolean = false
) {
    // Remembering the source keeps one instance across recompositions. With indication set to
    // null, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cell width is fixed at 110dp whatever the grid column width is. The badge is drawn
        // after the image, so it is painted on top of it.
        Box(
            modifier = Modifier.width(110.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Clipping this wrapper, rather than the image, gives the picture its 16dp rounded
            // corners.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(16.dp))
            ) {
                NormalImage(
                    url = item.img,
                    contentDescription = item.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }
            // Only entries that came from popularGames carry the flag. The badge is pinned to the
            // top-left corner with a 3dp inset.
            if (isHot) {
                Image(
                    painter = painterResource(id = R.drawable.icon_game_hot),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(3.dp)
                        .size(36.dp, 17.dp)
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // maxLines = 1 keeps every title on a single line so cells stay aligned. Longer titles are
        // left to MarqueeText to handle.
        MarqueeText(
            text = item.title,
            color = Color(0xFF212121),
            fontSize = 12.sp,
            lineHeight = 12.sp,
            maxLines = 1
        )
    }
}
