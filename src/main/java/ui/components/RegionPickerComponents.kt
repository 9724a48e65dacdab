/*
 * Shows a list of region configs in a bottom dialog and lets the user pick one, either as
 * full-width rows or as pill-shaped chips. RegionPickerBottomSheet turns its loading, error and
 * list inputs into the flags passed to BiuContainer, then picks a layout from displayMode. Each
 * row or chip gets the caller's onSelect and marks itself selected by comparing its code with
 * selectedRegionCode. Selection is not stored here, so the caller must pass the new code back in
 * for the highlight to move.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.RegionConfig

/**
 * 区域选择器显示模式
 */
enum class DisplayMode {
    LIST,   // 列表模式
    CHIP    // 标签模式
}

/**
 * Draws one region as a chip in both its selected and unselected styles, side by side. The icon
 * value is not a real image address, so only the layout and colours are shown.
 */
@Composable
fun PreviewRegionChip() {
    val region = RegionConfig(code = "US", title = "United States", icon = "xxx")

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 选中样式
        RegionChipItem(
            region = region,
            isSelected = true,
            onSelect = {}
        )

        // 未选中样式
        RegionChipItem(
            region = region,
            isSelected = false,
            onSelect = {}
        )
    }
}

/**
 * 区域标签项
 */
@Composable
fun RegionChipItem(
    region: RegionConfig,
    isSelected: Boolean,
    onSelect: (RegionConfig) -> Unit,
    isScrolled: Boolean = false
) {
    // The one shape is reused for the background, border and clip, so the fill, outline and touch
    // ripple all follow the same pill outline.
    val shape = CircleShape

    // 固定高度
    val widthModifier: Modifier = Modifier.height(28.dp)

    // 确保只应用一次背景（选中或未选中）
    val backgroundModifier = if (isSelected) {
        // Selected chips get only a gradient fill and no border. Choosing a single branch means
        // the two backgrounds are never stacked.
        Modifier.background(
            brush = Brush.horizontalGradient(
                colors = listOf(
                    Color(0xFF00E5FF),
                    Color(0xFF2979FF)  // 渐变结束色
                )
            ),
            shape = shape
        )
    } else {
        // Unselected chips get a faint translucent fill plus a 1dp outline, so they stay visible
        // on both dark and light backgrounds.
        Modifier
            .background(
                color = Color(0x1AFFFFFF), // 10% 透明度白色
                shape = shape
            )
            .border(
                width = 1.dp,
                color = Color(0xFFE0E0E0), // #E0E0E0
                shape = shape
            )
    }

    // Modifier order matters. The fill is drawn first, clip comes before clickable so the ripple
    // stays inside the pill, and padding comes last so the 12dp edges can still be tapped.
    Row(
        modifier = widthModifier
            .then(backgroundModifier)
            .clip(shape)
            .clickable { onSelect(region) }
            .padding(horizontal = 12.dp), // 内边距：左右各12dp
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 显示国旗图标（如果有）
        if (region.icon.isNotEmpty()) {
            // The image is clipped to a 16dp circle whatever shape the source flag has.
            NormalImage(
                url = region.icon,
                contentDescription = region.title,
                modifier = Modifier
                    .size(16.dp) // 图标16dp
                    .clip(CircleShape) // 圆形
            )
            // The spacer is only inside the icon branch, so a chip with no icon has no leading gap
            // before its title.
            Spacer(modifier = Modifier.width(4.dp)) // 图标和文本更紧凑
        }

        // 区域名字（和图标靠在一起，左对齐）
        Text(
            text = region.title,
            fontSize = 12.sp,
            color = if (isSelected) {
                // White text is used on the gradient fill, and grey on the pale unselected fill.
                Color.White
            } else {
                Color(0xFF999999)
            },
            lineHeight = 12.sp
        )
    }
}

/**
 * 区域列表项（Bottom Sheet 样式）
 */
@Composable
private fun RegionListItem(
    config: RegionConfig,
    isSelected: Boolean,
    onSelect: (RegionConfig) -> Unit,
    isScrolled: Boolean = false
) {
    // Padding comes after clickable, so the whole padded row, not just the text, responds to a
    // tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect(config) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 国旗图标
        if (config.icon.isNotEmpty()) {
            // The badge carries its own end padding, so there is no gap to the name when the icon
            // is empty.
            ui.components.user.RegionBadge(
                url = config.icon,
                size = 18.dp,
                modifier = Modifier.padding(end = 12.dp)
            )
        }

        // 名称（左对齐，占据剩余空间）
        Text(
            text = config.title,
            fontSize = 15.sp,
            color = if (isSelected) Color(0xFF212121) else Color(0xFF666666),
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            modifier = Modifier.weight(1f)
        )

        // 选中标记（右对齐）
        if (isSelected) {
            // Only the selected row gets this trailing check icon. The weighted text takes the
            // remaining width, which pushes the icon to the right edge.
            Icon(
                painter = painterResource(R.drawable.icon_check),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF4CAF50)
            )
        }
    }
}

/**
 * 区域选择器 Bottom Sheet
 */
@Composable
fun RegionPickerBottomSheet(
    regions: List<RegionConfig>,
    selectedRegionCode: String,
    isLoading: Boolean,
    errorMessage: String? = null,
    onDismiss: () -> Unit,
    onSelect: (RegionConfig) -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit = onRefresh, // 重试回调，默认等同于刷新
    displayMode: DisplayMode = DisplayMode.LIST // 显示模式
) {
    // Works out which of four states to pass to BiuContainer. For example, loading with 5 regions
    // means refreshing over the list, while loading with 0 regions means the full-size loader. Not
    // loading with 0 regions and no message means the empty state, and a message with 0 regions
    // means an error.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.select_location)
    ) {
        // 计算是否应该显示刷新状态
        val shouldShowRefreshing = isLoading && regions.isNotEmpty()
        // 计算是否应该显示全屏加载
        val shouldShowInitialLoading = isLoading && regions.isEmpty()
        // The empty state needs errorMessage to be null, so a failed first load counts as an
        // error, not as an empty list.
        val shouldShowEmpty = !isLoading && regions.isEmpty() && errorMessage == null
        // 如果有数据，忽略错误信息，避免显示错误状态
        val effectiveErrorMessage = if (errorMessage != null && regions.isNotEmpty()) {
            // A message that arrives while regions are already shown is dropped. A failed refresh
            // therefore leaves the old list on screen instead of replacing it with an error.
            null
        } else {
            errorMessage
        }
        // Any message that remains becomes an unknown-type ErrorState, and no message means no
        // error.
        val error = effectiveErrorMessage?.let {
            ErrorState.unknown(it)
        }

        // 紧凑布局：调整 BiuContainer 的最大高度
        BiuContainer(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 400.dp), // 限制内容器最大高度
            isLoading = shouldShowInitialLoading,
            isEmpty = shouldShowEmpty,
            error = error,
            enableRefresh = true,
            isRefreshing = shouldShowRefreshing, // 只在有数据且正在刷新时显示刷新状态
            onRefresh = onRefresh,
            onRetry = onRetry // 传递重试回调
        ) {
            // Both modes scroll inside a LazyColumn, so content taller than the 400dp cap can
            // still be reached.
            when (displayMode) {
                DisplayMode.LIST -> {
                    // 为 LazyColumn 添加滚动监听，判断是否滚动
                    val listState = rememberLazyListState()
                    // derivedStateOf makes readers update only when the list moves between its top
                    // and a scrolled position, not on every scroll offset change.
                    val isScrolled by remember {
                        derivedStateOf {
                            // 如果可以向后滚动，说明已经滚动了
                            listState.canScrollBackward
                        }
                    }
                    // fillMaxSize fills the container, which is itself capped at 400dp high.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(vertical = 8.dp)
                    ) {
                        // Adding the index keeps keys distinct even when two configs share a
                        // listItemKey. For example, two entries with key "US" at positions 0 and 3
                        // become "US_0" and "US_3".
                        itemsIndexed(
                            items = regions,
                            // 使用 listItemKey 加索引作为 key，确保唯一性
                            key = { index, item -> "${item.listItemKey}_$index" }
                        ) { _, config ->
                            val isSelected = config.code == selectedRegionCode
                            // Every row whose code equals selectedRegionCode is marked selected,
                            // so configs that share a code are highlighted together.
                            RegionListItem(
                                config = config,
                                isSelected = isSelected,
                                onSelect = onSelect,
                                isScrolled = isScrolled
                            )
                        }
                    }
                }

                DisplayMode.CHIP -> {
                    // Chip 模式：使用 FlowRow 显示标签
                    val listState = rememberLazyListState()
                    // Same scroll check as the list mode, kept for this mode's own list state.
                    val isScrolled by remember {
                        derivedStateOf {
                            listState.canScrollBackward
                        }
                    }
                    // Uses 16dp padding on all sides instead of the list mode's vertical-only 8dp,
                    // so the chips sit away from the sheet edges.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(16.dp)
                    ) {
                        // The whole flow of chips is one lazy item. Every chip is composed at
                        // once, and the LazyColumn only provides scrolling.
                        item {
                            // The 12dp spacing applies both between chips on a line and between
                            // wrapped lines.
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // Chips follow the order of regions and wrap to a new line when
                                // the width runs out.
                                regions.forEach { config ->
                                    val isSelected = config.code == selectedRegionCode
                                    // As in list mode, selection is decided only by matching code,
                                    // and taps go straight to the caller's onSelect.
                                    RegionChipItem(
                                        region = config,
                                        isSelected = isSelected,
                                        onSelect = onSelect,
                                        isScrolled = isScrolled
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
