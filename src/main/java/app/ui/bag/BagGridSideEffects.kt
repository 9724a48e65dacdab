/*
 * Scans every loaded bag item during composition and launches keyed effects that either seed or
 * refresh equip state through the callbacks, depending on whether equippedStates already holds the
 * item's recordId.
 */
package app.ui.bag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.model.WaresDomainModel

@Composable
fun BagGridSideEffects(
    pagingItems: LazyPagingItems<WaresDomainModel>,
    equippedStates: Map<String, Boolean>,
    onInitializeEquippedItem: (String, Int, Boolean) -> Unit,
    onUpdateItemType: (String, Int) -> Unit,
    canWearItem: (Int) -> Boolean,
    isItemEquippable: (WaresDomainModel) -> Boolean = { false }
) {
    for (i in 0 until pagingItems.itemCount) {
        val item = pagingItems[i] ?: continue
        val recordId = item.statusInfo?.recordId ?: ""
        val wareType = item.baseInfo.type
        val wasEquipped = equippedStates[recordId]

        // Seeds only items with no recorded state; once the callback adds an entry, this branch
        // leaves composition and its effect is not re-run.
        if (wasEquipped == null && canWearItem(wareType) && (isItemEquippable(item) || item.statusInfo?.isEquipped == true)) {
            LaunchedEffect(key1 = recordId, key2 = wareType) {
                onInitializeEquippedItem(recordId, wareType, true)
            }
        }

        if (wasEquipped != null) {
            // Keying on wasEquipped re-runs the update each time the stored flag flips.
            LaunchedEffect(key1 = recordId, key2 = wareType, key3 = wasEquipped) {
                onUpdateItemType(recordId, wareType)
            }
        }
    }
}
