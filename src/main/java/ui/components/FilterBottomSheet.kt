/*
 * Shows a modal bottom sheet where the user picks discover filters from option groups supplied by
 * the caller, and keeps the picks in a local draft map keyed by each group's keys.
 * FilterBottomSheet owns the draft and renders one FilterOptionGroup per response. It passes in
 * onText and onToggle callbacks, and each one rebuilds the map and reports it through
 * onFilterChange. FilterOptionGroup uses the group's type to decide whether a tap replaces the
 * value or toggles it, and FilterOptionItem draws one pill from its selected flag. Apply only
 * calls onApply without passing the draft, so the caller must keep the last map it received from
 * onFilterChange.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.match.FilterOption
import com.dratera.biubiuclubchat.data.response.match.RecommendOptionsResponse
import app.ui.resources.safeStringResource

/**
 * Discover 筛选弹窗。
 *
 * 这里维护当前弹窗内的临时选择，选择变化时通过 onFilterChange 回传给外层，
 * 点击应用时调用 onApply。
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun FilterBottomSheet(
    // 接口返回多少组筛选项就渲染多少组，跟着数据动态展开
    filterOptions: List<RecommendOptionsResponse>,
    // 当前已经生效的筛选条件。打开弹窗时会把它复制成本地草稿。
    selectedValues: Map<String, List<String>>,
    // 为 true 时整块筛选区显示 loading。
    isLoading: Boolean = false,
    onDismiss: () -> Unit,
    // 草稿每次变化（点选或重置）时，把新的选择往外抛。
    onFilterChange: (Map<String, List<String>>) -> Unit,
    onApply: () -> Unit,
    onReset: () -> Unit
) {
    // With skipPartiallyExpanded set, the sheet opens fully expanded and has no half-height
    // resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // 弹窗里的临时选择；外部 selectedValues 变化时同步过来。
    var tempSelectedValues by remember { mutableStateOf(selectedValues) }
    // LaunchedEffect restarts only when selectedValues is not equal to the previous key. If the
    // caller passes back an equal map after onFilterChange, the draft is not overwritten again.
    LaunchedEffect(selectedValues) {
        // A new map from outside discards any unsent draft edits, because the whole map is
        // replaced.
        tempSelectedValues = selectedValues
    }

    // The sheet content sits in a single Column, so the header, the list or loading box, and the
    // footer stack in that order.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White
    ) {
        // 弹窗整体竖向排列：标题 -> 滚动列表 -> 底部动作区。
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                // The title is centred by the surrounding Box, while the rest of the Column stays
                // start-aligned.
                Text(
                    text = safeStringResource(R.string.discover_filter),
                    color = Color(0xFF212121),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // 筛选组之间用 LazyColumn 纵向排列，每组 option 在一个 FlowRow 里横向换行布局。
            // 组与组之间用较大的垂直间距拉开，单组内部再用自然宽度的 chip 排列。

            if (isLoading) {
                // A fixed 200dp stands in for the list while isLoading is true, so the footer does
                // not jump up.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp), // Give it some height so it doesn't collapse
                    contentAlignment = Alignment.Center
                ) {
                    // loading 过程中保留列表容器位置。
                    CustomLoading()
                }
            } else {
                // The index is appended to listItemKey so that keys stay unique even if two groups
                // share a listItemKey.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // 按后端返回的组顺序渲染，key 为 listItemKey 加下标。
                    items(count = filterOptions.size, key = { index ->
                        "${filterOptions[index].listItemKey}_$index"
                    }) { index ->
                        val item = filterOptions[index]
                        // A group with no entry in the draft gets an empty list, so none of its
                        // pills are highlighted.
                        val selected = tempSelectedValues[item.keys] ?: emptyList()
                        // 单组渲染时始终使用“当前弹窗草稿”，而不是页面主状态。
                        FilterOptionGroup(
                            response = item,
                            selectedValues = selected,
                            // 单选组：一组只允许保留一个值，新的点选直接覆盖旧值。
                            onText = { value ->
                                tempSelectedValues = tempSelectedValues.toMutableMap().also {
                                    // Tapping the value that is already selected keeps it as the
                                    // single value, so a single-select group can never be emptied
                                    // this way.
                                    it[item.keys] = listOf(value)
                                }
                                onFilterChange(tempSelectedValues)
                            },
                            // 多选组：点到默认项（"" 或 "0"）时只保留它；
                            // 具体项全部选中或全部取消时收敛回默认项。
                            // onToggle multiple filter value
                            onToggle = { value ->
                                tempSelectedValues = tempSelectedValues.toMutableMap().also {
                                    // The list is copied so the previous draft map and its lists
                                    // are not mutated before the new map is assigned.
                                    val current = it[item.keys]?.toMutableList() ?: mutableListOf()
                                    // A reset is detected by the tapped value alone, whether or
                                    // not that value is the group's default option.
                                    val isReset = value == "" || value == "0"
                                    // find returns the first option whose value is "" or "0". If a
                                    // group has both, only the first one counts as the default.
                                    val defaultOption = item.options.find { it.value == "" || it.value == "0" }
                                    // This is null when the group has no default option, and then
                                    // none of the fallback branches below add anything.
                                    val defaultValue = defaultOption?.value

                                    // Example with options "0", a, b, c: tapping "0" from [a, b]
                                    // gives ["0"].
                                    if (isReset) {
                                        current.clear()
                                        current.add(value)
                                    } else {
                                        // Example: starting from ["0"], tapping a first removes
                                        // "0" and then adds a, giving [a].
                                        if (defaultValue != null && current.contains(defaultValue)) {
                                            current.remove(defaultValue)
                                        }

                                        // Toggle step: from [a, b], tapping a gives [b].
                                        if (current.contains(value)) {
                                            current.remove(value)
                                        } else {
                                            current.add(value)
                                        }

                                        // 具体项全部选中时收回默认项。
                                        val allSpecificValues = item.options
                                            .filter { it.value != "" && it.value != "0" }
                                            .map { it.value }
                                        // Example: from [a, b], tapping c gives [a, b, c]. Its
                                        // size equals the three specific values and it contains
                                        // all of them, so it collapses to ["0"].
                                        if (current.size == allSpecificValues.size && current.containsAll(allSpecificValues)) {
                                            current.clear()
                                            // If the group has no default option, selecting every
                                            // specific value leaves this group with an empty list.
                                            if (defaultValue != null) {
                                                current.add(defaultValue)
                                            }
                                        }

                                        // Example: from [a], tapping a again empties the list, so
                                        // it falls back to ["0"].
                                        if (current.isEmpty() && defaultValue != null) {
                                            current.add(defaultValue)
                                        }
                                    }

                                    // The group's list is replaced, and entries for other groups
                                    // in the draft stay untouched.
                                    it[item.keys] = current
                                }
                                onFilterChange(tempSelectedValues)
                            },
                        )
                    }
                }
            }

            // This spacer sits outside the loading branch, so the footer keeps the same gap below
            // both the list and the loading box.
            Spacer(modifier = Modifier.height(24.dp))

            // reset 把弹窗草稿恢复到每组第一个选项并通知外层；apply 调用 onApply。
            // Footer Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Reset is drawn as an outlined pill. The clip and the border use the same 22dp
                // radius on a 44dp height, so the ends are full semicircles.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(Color(0xFFFFFFFF))
                        .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(22.dp))
                        .clickable {
                            // A new map is built, so draft entries for keys not present in
                            // filterOptions are dropped.
                            val defaults = mutableMapOf<String, List<String>>()
                            // Each group resets to its first option, whatever that option's value
                            // is, which may differ from the "" or "0" default that onToggle falls
                            // back to.
                            filterOptions.forEach { item ->
                                // 每组取第一个选项的 value 作为默认值，没有选项时为空列表。
                                val firstValue = item.options.firstOrNull()?.value
                                // A group with no options is stored as an empty list rather than
                                // left out.
                                defaults[item.keys] = if (firstValue != null) listOf(firstValue) else emptyList()
                            }
                            // The draft is updated first so the sheet redraws with defaults even
                            // if the caller ignores the callbacks.
                            tempSelectedValues = defaults
                            // onFilterChange receives the reset map before onReset runs, so the
                            // caller already holds the defaults when it handles onReset.
                            onFilterChange(tempSelectedValues)
                            // This step does not dismiss the sheet; only the draft and the
                            // callbacks change.
                            onReset()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The Reset label is centred by the parent Box's contentAlignment.
                    Text(
                        text = safeStringResource(R.string.reset),
                        color = Color(0xFF666666),
                        fontSize = 16.sp
                    )
                }
                
                // weight(1f) on both footer items splits the row evenly between Reset and Apply,
                // with the 12dp gap between them.
                CustomButton(
                    text = safeStringResource(R.string.apply),
                    onClick = onApply,
                    modifier = Modifier.weight(1f).height(44.dp),
                    variant = ButtonVariant.CONFIRM,
                    size = ButtonSize.MEDIUM
                )
            }
            
            // This spacer adds fixed space under the footer, inside the sheet's content.
            Spacer(modifier = Modifier.height(20.dp)) // Bottom padding
        }
    }
}

/**
 * 单个筛选组。
 *
 * 一个 group 的 options 不是纵向列表，而是通过 `FlowRow` 横向排布。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterOptionGroup(
    response: RecommendOptionsResponse,
    selectedValues: List<String>,
    onText: (String) -> Unit,
    onToggle: (String) -> Unit
) {
    // Only type 1 is treated as multi-select; every other value, including unknown ones, behaves
    // as single-select.
    val isMultiple = response.type == 1

    // The title and the pill rows are spaced 12dp apart.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title comes from the response as is, with no string resource lookup.
        Text(
            text = response.title,
            color = Color(0xFF212121),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        
        // An annotation on a call expression applies only to that FlowRow call. The function-level
        // OptIn already covers it.
        @OptIn(ExperimentalLayoutApi::class)
        // 筛选项内容是不定宽度的 chip，用 FlowRow 自动换行。
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Pills appear in the order of response.options. Selection is checked by value, so
            // options that share a value highlight together.
            response.options.forEach { option ->
                val isSelected = selectedValues.contains(option.value)
                // option 设计语义：
                // - type 非 1: 单选组，点击项等于直接覆盖当前值
                // - type=1: 多选组，点击项等于对集合做 toggle
                FilterOptionItem(
                    option = option,
                    selected = isSelected,
                    flag = isMultiple,
                    onClick = {
                        if (isMultiple) {
                            // The group passes only the value, and the owner decides the resulting
                            // set.
                            onToggle(option.value)
                        } else {
                            // The single-select path ignores the current selection; the owner
                            // simply overwrites it.
                            onText(option.value)
                        }
                    }
                )
            }
        }
    }
}

/**
 * 单个选项胶囊。
 *
 * 高度固定为 36dp。
 */
@Composable
private fun FilterOptionItem(
    option: FilterOption,
    selected: Boolean,
    flag: Boolean,
    onClick: () -> Unit
) {
    // Padding comes after the minimum width, so the 4dp on each side is taken inside the pill's
    // slot. The clipped, filled area is therefore 8dp narrower than the slot.
    Box(
        modifier = Modifier
            .height(36.dp)
            .defaultMinSize(minWidth = 80.dp)
            .padding(horizontal = 4.dp) // Add small horizontal padding to prevent cut off
            .clip(RoundedCornerShape(18.dp))
            .background(
                if (selected) Color(0xFFE8F5E9) else Color(0xFFF5F5F5)
            )
            .border(
                if (selected) 1.dp else 0.dp,
                if (selected) Color(0xFF4CAF50) else Color.Transparent,
                RoundedCornerShape(18.dp)
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Text colour and weight follow the same selected flag as the background and border. flag
        // is not read in this function.
        Text(
            text = option.title,
            color = if (selected) Color(0xFF2E7D32) else Color(0xFF999999),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
        )
    }
}
