package ui.components.wares

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dratera.biubiuclubchat.data.model.WaresDomainModel

/**
 * One cell of a paged wares grid. The equipped mark follows [statusMap] (keyed by the item's
 * record id, as the bag records it) once the bag has recorded a state for the item.
 * A tap goes to [onItemClick], or to [onItemIgnored] when the grid has no click handler.
 * [canLoadMore] is the grid's scroll state, read by the cell only through recomposition.
 */
@Composable
fun WaresGridCell(
    item: WaresDomainModel,
    statusMap: Map<String, Boolean>,
    onItemClick: ((WaresDomainModel) -> Unit)?,
    onItemIgnored: (WaresDomainModel) -> Unit,
    canLoadMore: State<Boolean>
) {
    WaresItemCard(
        item = item,
        onClick = { onItemClick?.invoke(item) ?: onItemIgnored(item) },
        isEquipped = statusMap[item.statusInfo?.recordId ?: ""]
    )
}

/**
 * One wares cell of the mall home's latest and hot sections; a tap starts the purchase of [item].
 */
@Composable
fun WaresGridItem(
    item: WaresDomainModel,
    onPurchase: (WaresDomainModel) -> Unit,
    isScrolling: Boolean
) {
    WaresItemCard(
        item = item,
        onClick = { onPurchase(item) }
    )
}
