/*
 * Supplies the content of one lazy list item, drawing the tile row chosen by item index as a
 * vertical column of profile stat tiles. The tiles are stacked 7 dp apart and aligned to the start
 * edge. When the spacer flag is set, a fixed-size spacer pads any column that holds fewer than two
 * tiles.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ProfileStatTileGridItem(
    private val tileRows: List<List<TileData>>,
    private val showSpacer: Boolean
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The index must fall within tileRows, or the lookup throws.
        val row = tileRows[index]
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start
        ) {
            row.forEach { tile ->
                showProfileStatTile(
                    title = tile.title,
                    value = tile.value,
                    unit = tile.unit,
                    icon = tile.icon,
                    iconTint = tile.iconTint,
                    background = tile.background,
                    onClick = tile.onClick
                )
            }
            // Fills the missing tile slot so a short column keeps its size
            if (showSpacer && row.size < 2) {
                Spacer(Modifier.size(110.dp, 46.dp))
            }
        }
    }
}
