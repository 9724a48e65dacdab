/*
 * Supplies the function objects that wallet lazy lists use for item content and clicks.
 * RecordTabItemContent draws one string element as a chip and styles it by comparing its index
 * with selectedIndex. It sends clicks through IndexClickAction, which binds the index for the
 * callback. WalletRecordItemContent reads a paged record by index and draws WalletRecordItem only
 * when that record is non-null. The only state each object holds is what its constructor captures.
 */
package ui.screen.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.custom
import n0.h_2
import androidx.paging.compose.LazyPagingItems
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse

object WalletComponents {

    /**
     * The return type Nothing? allows null as the only result, so the lookup matters only because,
     * on a standard list, an index outside 0 until size throws IndexOutOfBoundsException.
     */
    class ListItemGetter(private val list: List<*>) : Function1<Int, Nothing?> {
        override fun invoke(index: Int): Nothing? {
            // 读取该下标的元素，但始终返回 null
            list[index]
            return null
        }
    }

    /**
     * selectedIndex is fixed when the object is built, so a change of selection needs a new
     * instance.
     */
    class RecordTabItemContent(
        private val list: List<*>,
        private val selectedIndex: Int,
        private val onClick: (Int) -> Unit,
    ) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
        @Composable
        override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
            // Every element must be a String, or this cast throws ClassCastException.
            val item = list[index] as String
            // For example, with selectedIndex 2, item 2 gets c0 at alpha 0.1 and bold text, while
            // item 0 gets the chip colours and normal weight.
            val containerBg = if (selectedIndex == index) {
                MaterialTheme.colorScheme.c0().copy(alpha = 0.1f)
            } else {
                MaterialTheme.colorScheme.custom.chipBackground
            }
            // The interaction source is remembered, so each item keeps the same one across
            // recompositions, and indication = null below turns off the visual press feedback.
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on onClick and index, so a new IndexClickAction is built only when one of them
            // changes.
            val onItemClick = remember(onClick, index) {
                IndexClickAction(onClick, index)
            }
            Box(
                contentAlignment = Alignment.TopStart,
                modifier =
                    Modifier
                        .clip(h_2.c(16.dp))
                        .background(containerBg)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onItemClick,
                        )
                        .padding(horizontal = 12.dp, vertical = 3.dp)
            ) {
                // This uses the same selection test as the background, so the text and the chip
                // always switch style together.
                val textColor = if (selectedIndex == index) {
                    MaterialTheme.colorScheme.c0()
                } else {
                    MaterialTheme.colorScheme.custom.chipText
                }
                val fontWeight: FontWeight? =
                    if (selectedIndex == index) FontWeight.Bold else FontWeight.Normal
                Text(
                    text = item,
                    color = textColor,
                    fontSize = 12.sp,
                    fontWeight = fontWeight
                )
            }
        }
    }

    /**
     * Ignores the scope and changed arguments and just runs the wrapped composable in the item
     * slot.
     */
    internal class ItemContentWrapper(private val content: @Composable () -> Unit) :
        Function3<LazyItemScope, Composer, Int, Unit> {
        @Composable
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            content.invoke()
        }
    }

    /**
     * Turns the (Int) -> Unit callback into a no-argument click handler that reports the index it
     * captured.
     */
    internal class IndexClickAction(private val callback: (Int) -> Unit, private val index: Int) :
        Function0<Unit> {
        override fun invoke() {
            callback.invoke(index)

        }

    }

    internal class WalletRecordItemContent(private val items: LazyPagingItems<WalletRecordResponse>) :
        Function4<LazyItemScope, Int, Composer, Int, Unit> {
        @Composable
        override fun invoke(scope: LazyItemScope, itemIndex: Int, composer: Composer, changed: Int) {
            val item: WalletRecordResponse? =
                items.f(itemIndex)
            // A null entry draws nothing, so that slot stays empty.
            if (item != null) {
                // 创建条目卡片
                WalletRecordItem(item)
            }
        }
    }
}
