/*
 * Draws the gift panel's four-column grid for the chosen tab, using the tab's key to decide which
 * lists fill it and in what order. Selection state is not kept here. It arrives as `selected`, and
 * every tap goes back out through a callback. The caller owns the grid's scroll state, so the
 * scroll position is held outside this composable. When showGrid is false, or the tab index is
 * past the end of tabs, the grid shows nothing.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.response.gift.GiftBoxItem
import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem
import com.dratera.biubiuclubchat.data.response.gift.GiftTabItem
import com.dratera.biubiuclubchat.viewmodel.gift.AnimationSource
import gift.GiftItem
import ui.components.uniqueKey

/**
 * Callers must keep `selected` in step with onSelectionChange, because a tile is highlighted only
 * when `selected` matches both its kind (gift or box) and its id.
 */
@Composable
fun GiftGridContent(
    tabs: List<GiftTabItem>,
    tabIndex: Int,
    propList: List<GiftPropItem>,
    boxList: List<GiftBoxItem>,
    selected: AnimationSource?,
    gridState: LazyGridState,
    canSelect: Boolean,
    showGrid: Boolean,
    showRedPacket: Boolean,
    onSelectionChange: (AnimationSource) -> Unit,
    onLoadBoxConfig: (String) -> Unit,
    onRedPacketClick: () -> Unit,
    onPropClick: (GiftPropItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // With showGrid false, the Box still fills its space but stays empty, so nothing from the
        // grid is composed.
        if (showGrid) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                state = gridState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 0.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Guards the tabs[tabIndex] lookup. With three tabs and tabIndex 3, the grid is
                // empty and even the bottom spacer is left out.
                if (tabs.isNotEmpty() && tabIndex < tabs.size) {
                    val currentTab = tabs[tabIndex]
                    // Only these two keys get extra cells. Any other key shows just the tab's own
                    // gift list.
                    when (currentTab.key) {
                        "classics_gift_list" -> {
                            // The red packet, when shown, is always the first cell of the classics
                            // tab. With canSelect false it stays visible but disabled.
                            if (showRedPacket) {
                                item(key = "red_packet") {
                                    RedPacketItem(
                                        onClick = onRedPacketClick,
                                        isDisabled = !canSelect
                                    )
                                }
                            }
                            // Props come before the tab's gifts. Each key is built from the item's
                            // listItemKey and its index, so lazy-grid keys stay distinct per
                            // position.
                            items(
                                count = propList.size,
                                key = { index -> uniqueKey(propList[index].listItemKey, index) }
                            ) { index ->
                                val prop = propList[index]
                                // Props are never drawn as selected. Their taps go to onPropClick
                                // and do not change `selected`.
                                PropItem(
                                    item = prop,
                                    isSelected = false,
                                    onClick = { onPropClick(prop) }
                                )
                            }
                            items(
                                count = currentTab.list.size,
                                key = { index -> uniqueKey(currentTab.list[index].listItemKey, index) }
                            ) { index ->
                                val item = currentTab.list[index]
                                // Checking the type first lets `selected.id` smart-cast. For
                                // example, if `selected` is Box("7"), a gift whose id is "7" is
                                // not highlighted, because the kinds differ.
                                val isSelected =
                                    selected is AnimationSource.Gift && item.id == selected.id
                                GiftItem(
                                    gift = item,
                                    selected = isSelected,
                                    onClick = { onSelectionChange(AnimationSource.Gift(item.id)) }
                                )
                            }
                        }

                        "lucky_list" -> {
                            items(
                                count = boxList.size,
                                key = { index -> uniqueKey(boxList[index].listItemKey, index) }
                            ) { index ->
                                val item = boxList[index]
                                val isSelected =
                                    selected is AnimationSource.Box && item.id == selected.id
                                // A box tap does two things in order: it first reports the
                                // selection, then asks for that box's config using the same id.
                                BoxItem(
                                    item = item,
                                    isSelected = isSelected,
                                    onClick = {
                                        onSelectionChange(AnimationSource.Box(item.id))
                                        onLoadBoxConfig(item.id)
                                    }
                                )
                            }
                            // On the lucky tab, the tab's gifts follow all the boxes in the same
                            // grid, and a gift and a box can each match `selected` only by their
                            // own kind.
                            items(
                                count = currentTab.list.size,
                                key = { index -> uniqueKey(currentTab.list[index].listItemKey, index) }
                            ) { index ->
                                val item = currentTab.list[index]
                                val isSelected =
                                    selected is AnimationSource.Gift && item.id == selected.id
                                GiftItem(
                                    gift = item,
                                    selected = isSelected,
                                    onClick = { onSelectionChange(AnimationSource.Gift(item.id)) }
                                )
                            }
                        }

                        else -> {
                            items(
                                count = currentTab.list.size,
                                key = { index -> uniqueKey(currentTab.list[index].listItemKey, index) }
                            ) { index ->
                                val item = currentTab.list[index]
                                val isSelected =
                                    selected is AnimationSource.Gift && item.id == selected.id
                                GiftItem(
                                    gift = item,
                                    selected = isSelected,
                                    onClick = { onSelectionChange(AnimationSource.Gift(item.id)) }
                                )
                            }
                        }
                    }

                    // Full-width spacer below the last row
                    item(
                        key = "bottom_spacer",
                        span = { GridItemSpan(4) }
                    ) {
                        // This spacer spans all four columns, so it sits alone on its own row and
                        // adds 64dp of empty space after the last row of items.
                        Spacer(modifier = Modifier.height(64.dp))
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GiftGridContentPreview() {
    // The preview applies only the theme and places no grid content inside it.
    BiuTheme {
    }
}
