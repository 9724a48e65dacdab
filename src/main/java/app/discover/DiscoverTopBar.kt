/*
 * Builds the header bar for the discover screen. It shows a one-line bold title, then a history
 * button, a likes button with an unread badge, and a filter button, all placed in CustomTopBar's
 * leading slot. The three click callbacks are passed straight to their buttons, so the bar keeps
 * no state of its own. Only count changes what is drawn, by deciding whether the badge appears and
 * what it says.
 */
package app.discover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import ui.components.CustomTopBar
import ui.components.RoundIconButton

/**
 * 发现页面自定义头部
 *
 * - 标题：交友
 * - 记录按钮（发现历史列表）
 * - Likes / 喜欢我（带未读红点）
 * - 筛选按钮
 *
 * @param count 未读喜欢数量，显示红点
 * @param onHistoryClick 点击记录按钮
 * @param onLikesClick 点击 Likes 按钮
 * @param onFilterClick 点击筛选按钮
 */
@Composable
fun DiscoverTopBar(
    count: Int,
    onHistoryClick: () -> Unit,
    onLikesClick: () -> Unit,
    onFilterClick: () -> Unit
) {
    // The row fills the bar's width with 16dp padding on each side. Because the title has
    // weight(1f), it takes all spare width and pushes the three buttons to the right end. A long
    // title is cut with an ellipsis instead of squeezing the buttons.
    CustomTopBar(leadingContent = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 标题：交友
            Text(
                text = safeStringResource(R.string.discover_making_friends),
                color = MaterialTheme.colorScheme.custom.titleText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // 记录按钮（发现历史列表）
            RoundIconButton(
                icon = R.drawable.icon_discover_record,
                text = null,
                tint = MaterialTheme.colorScheme.custom.iconTint,
                onClick = onHistoryClick
            )

            // A fixed 20dp gap separates the history button from the likes button.
            Spacer(modifier = Modifier.width(20.dp))

            // Likes / 喜欢我 按钮，带未读红点
            BadgedBox(
                badge = {
                    if (count > 0) {
                        // The badge is composed only when count is positive, so a count of zero or
                        // below leaves the likes button with no dot. The -5dp y offset moves the
                        // badge upward.
                        Badge(
                            containerColor = Color(0xFFFF0000),
                            modifier = Modifier.offset(x = 0.dp, y = (-5).dp)
                        ) {
                            // The label is capped so the small badge does not widen: a count of 5
                            // shows "5", 99 shows "99", and 150 shows "99+".
                            Text(
                                text = if (count > 99) "99+" else "$count",
                                color = Color(0xFFFFFFFF),
                                fontSize = 10.sp
                            )
                        }
                    }
                }
            ) {
                // The likes button is the content of the BadgedBox, so the badge is positioned
                // against this button.
                RoundIconButton(
                    icon = R.drawable.icon_discover_likes,
                    text = safeStringResource(R.string.discover_likes),
                    tint = MaterialTheme.colorScheme.custom.iconTint,
                    onClick = onLikesClick
                )
            }

            // This gap matches the earlier one, giving even spacing between the likes and filter
            // buttons.
            Spacer(modifier = Modifier.width(20.dp))

            // 筛选按钮
            RoundIconButton(
                icon = R.drawable.icon_filter,
                text = safeStringResource(R.string.discover_filter),
                tint = MaterialTheme.colorScheme.custom.iconTint,
                onClick = onFilterClick
            )
        }
    })
}

/**
 * The preview uses a count of 5 so that the badge shows a plain number, and empty lambdas so that
 * clicks do nothing.
 */
@Preview(showBackground = true)
@Composable
private fun DiscoverTopBarPreview() {
    // The bar is wrapped in BiuTheme so that the title and icon colors read from
    // colorScheme.custom take the app theme's values.
    BiuTheme {
        DiscoverTopBar(
            count = 5,
            onHistoryClick = {},
            onLikesClick = {},
            onFilterClick = {}
        )
    }
}
