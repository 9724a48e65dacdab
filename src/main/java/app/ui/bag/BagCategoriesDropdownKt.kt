/*
 * Renders a bag category picker: a white card with a title, a close button and a wrapping set of
 * pill labels, one per category, with the pill whose type equals selectedId highlighted.
 * BagCategoriesDropdown places the card inside a popup menu that has its own background and
 * elevation removed, while BagCategoriesContent can be placed inline. The caller owns the expanded
 * and selected state. Closing reports through onDismissRequest, and a pill tap reports its list
 * position through onTabClick.
 */
package app.ui.bag

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bag.BagCategory
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

/** Grey of the dropdown's secondary marks (the close icon), as the unselected category text. */
private val BagSubtitleText = Color(0xFF616161)

/**
 * 顶部下滑分类下拉：白底圆角卡片、胶囊标签（选中为强调色底白字 / 未选中为白底灰字），点右上角按钮关闭；行宽使用 [fillMaxWidth]。
 */
@Composable
fun BagCategoriesDropdown(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    tabs: List<BagCategory>,
    selectedId: Int?,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no categories nothing is drawn, even when expanded is true.
    if (tabs.isEmpty()) return
    // The menu container is transparent and flat with zero offset, so only the card from
    // BagCategoriesContent is visible. Tapping outside calls the same onDismissRequest as the
    // close button.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .fillMaxWidth(),
        containerColor = Color.Transparent,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        offset = DpOffset.Zero,
    ) {
        // The same content body is used for both popup and inline display, so the two stay
        // visually identical.
        BagCategoriesContent(
            tabs = tabs,
            selectedId = selectedId,
            onDismissRequest = onDismissRequest,
            onTabClick = onTabClick,
        )
    }
}

/**
 * 与 [BagCategoriesDropdown] 同款内容体，可不依赖 [DropdownMenu] 窗口内联展示。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BagCategoriesContent(
    tabs: List<BagCategory>,
    selectedId: Int?,
    onDismissRequest: () -> Unit,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // 右上角为直角，其余三角为圆角
    val cardShape = RoundedCornerShape(topStart = 20.dp, topEnd = 0.dp, bottomEnd = 20.dp, bottomStart = 20.dp)
    // The Surface draws the 4dp shadow and the grey border along cardShape. The 10dp horizontal
    // padding sits outside the card, keeping it inset from the edges.
    Surface(
        shape = cardShape,
        color = Color(0xFFFFFFFF),
        tonalElevation = 0.dp,
        shadowElevation = 4.dp,
        border = BorderStroke(1.dp, Color(0xFFDEDEDE)),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
    ) {
        // The column clips to the same shape and repaints white, so its content cannot draw past
        // the squared top-end corner or the rounded corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(Color(0xFFFFFFFF))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween puts the title at the start and the close button at the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.bag_all_categories),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color(0xFF212121),
                )
                // The button only calls onDismissRequest. The caller must set expanded to false
                // for the menu to close.
                IconButton(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .size(32.dp),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = SafeStringUtils.safeStringResource(R.string.close_bag_tabs),
                        tint = BagSubtitleText,
                        modifier = Modifier.size(18.dp),
                    )
                }
            }
            // Pills wrap onto new lines once the row is full, with 8dp gaps between them and
            // between lines.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                tabs.forEachIndexed { index, cat ->
                    val isSel = selectedId != null && cat.type == selectedId
                    // A 999dp corner radius exceeds half the pill height, so both ends are fully
                    // round, giving a capsule shape.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .background(if (isSel) Color(0xFF0AD4A9) else Color(0xFFFFFFFF))
                            // 回调传入的是标签下标，而非分类 id
                            .clickable { onTabClick(index) }
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                    ) {
                        // Long names stay on one line and end in an ellipsis instead of making the
                        // pill taller.
                        Text(
                            text = cat.name,
                            fontSize = 13.sp,
                            color = if (isSel) Color(0xFFFFFFFF) else Color(0xFF616161),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the content inline, without the popup, using six sample categories with the first one
 * selected.
 */
@Preview(name = "Bag categories", showBackground = true)
@Composable
private fun BagCategoriesContentPreview() {
    // The 16dp padding leaves room around the card so its border and shadow show in the preview.
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        BagCategoriesContent(
            tabs = listOf(
                BagCategory(type = -1, name = "全部"),
                BagCategory(1, "头像框"),
                BagCategory(2, "入场座驾"),
                BagCategory(3, "气泡弹幕"),
                BagCategory(4, "麦上光圈"),
                BagCategory(5, "进场横幅"),
            ),
            selectedId = -1,
            onDismissRequest = {},
            onTabClick = {},
        )
    }
}
