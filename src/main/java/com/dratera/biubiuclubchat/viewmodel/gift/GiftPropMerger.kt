/*
 * Overlays per-id counts onto a prop list, keeping its order; props without an entry in the map
 * keep their own count.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem

internal class GiftPropMerger {
    fun mergePropCounts(
        originalProps: List<GiftPropItem>,
        propCounts: Map<String, Int>
    ): List<GiftPropItem> {
        // Example: props A(1), B(2) with counts {A:5, C:9} give A(5), B(2); C is ignored because
        // no prop has that id.
        return originalProps.map { prop ->
            val newCount = propCounts[prop.id]
            if (newCount != null) {
                prop.copy(count = newCount)
            } else {
                prop
            }
        }
    }
}
