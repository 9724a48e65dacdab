/*
 * Fills a lazy grid with one card per paged gift item and then appends the paging load-more
 * footer. Each item's lit flag sets both the subtitle colour and the subtitle text. Lit items use
 * the category's active colour, and unlit items use half-transparent white with the unlit label.
 */
package app.gift.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.user.CollectionDecorationItem
import com.dratera.biubiuclubchat.utils.DateUtils
import ui.components.keyProvider
import ui.components.pagingLoadMoreGrid
import app.ui.resources.safeStringResource

/** 礼物宫格 — 点亮/未点亮态、分页 */
internal object GiftGridContent {
    internal fun LazyGridScope.buildGiftGrid(
        pagingItems: LazyPagingItems<CollectionDecorationItem>,
        category: DecorateWallCategory,
        showNumber: Boolean,
        selected: State<Boolean>,
    ) {
        // Keys come from each item's listItemKey, so cards keep their identity when pages load or
        // the list shifts.
        items(
            count = pagingItems.itemCount,
            key = pagingItems.keyProvider { it.listItemKey },
        ) { index ->
            val gift = pagingItems[index] ?: return@items
            // Only a value of exactly 1 counts as lit; 0 or any other value shows the unlit state.
            val isLit = gift.isLight == 1
            val statusColor = if (isLit) {
                category.statusActiveColor
            } else {
                Color.White.copy(alpha = 0.5f)
            }
            val statusText = if (isLit) {
                if (showNumber) {
                    // When numbers are shown, the gift category shows a count, so num 3 becomes
                    // "x3". Other categories show the expiry time, and an expireTs of 0 is passed
                    // as never expiring.
                    if (category == DecorateWallCategory.GIFT) {
                        "x${gift.num}"
                    } else {
                        DateUtils.formatExpireTime(
                            expire = gift.expireTs,
                            never = gift.expireTs == 0L,
                        )
                    }
                } else {
                    safeStringResource(R.string.gift_lit_status)
                }
            } else {
                safeStringResource(R.string.gift_unlit_status)
            }
            GiftItemCard(
                title = gift.itemName,
                imageUrl = gift.staticImg,
                subtitle = statusText,
                subtitleColor = statusColor,
                badgeUrl = gift.tag,
                isLit = isLit,
                itemBgResId = category.itemBgRes,
            )
        }
        // The footer is added after all item slots, so it always sits below the last row.
        pagingLoadMoreGrid(pagingItems = pagingItems)
    }
}
