/*
 * Renders three exchange item cards side by side as fixed sample content: one selected, one
 * unselected, and one that is both unselected and disabled. This lets the card's visual states be
 * compared in one row.
 */
package ui.components.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.agent.PointToCoinListItemResponse

/**
 * 代币兑换卡片预览内容
 */
internal object ExchangeItemCardContent {

    /**
     * Called through the object itself, as ExchangeItemCardContent(), which is how
     * ExchangeItemCardPreviews wraps it in a composable lambda.
     */
    @Composable
    operator fun invoke() {
        // Each card gets weight 1f, so the three share the row width equally after the 16dp
        // padding and the two 8dp gaps. The last constructor argument is 0 only for the disabled
        // card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 第一个卡片：已选中
            ExchangeItemCard(
                modifier = Modifier.weight(1f),
                item = PointToCoinListItemResponse("1", 10000, "", "8000", 1),
                selected = true,
                enabled = true,
                onClick = {}
            )

            // 第二个卡片：未选中
            ExchangeItemCard(
                modifier = Modifier.weight(1f),
                item = PointToCoinListItemResponse("2", 50000, "", "40000", 1),
                selected = false,
                enabled = true,
                onClick = {}
            )

            // 第三个卡片：未选中
            ExchangeItemCard(
                modifier = Modifier.weight(1f),
                item = PointToCoinListItemResponse("3", 100000, "", "80000", 0),
                selected = false,
                enabled = false,
                onClick = {}
            )
        }
    }
}
