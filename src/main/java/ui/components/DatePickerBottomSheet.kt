/*
 * Shows a bottom-sheet wheel picker for a year, month, day and optionally hour and minute, and
 * returns the choice as a fixed-position string. DatePickerBottomSheet reads initialDate and
 * maxDate by character position and keeps each part in its own Compose state. It builds the year,
 * month and day lists from that state and maxDate, and clamps the selection whenever a list
 * shrinks. Each column is a WheelPicker, which reports the row nearest its centre after a scroll
 * or tap, and scrolls itself when the index passed in jumps. The confirm button formats the state
 * in the same layout that was parsed, so an emitted string can be passed back as initialDate.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.utils.DateUtils
import kotlinx.coroutines.launch
import app.ui.resources.SafeStringUtils
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

/**
 * Draws a dimmed full-screen scrim with the sheet at the bottom. Tapping the scrim or Cancel calls
 * onDismiss, and Confirm calls onConfirm with a string whose shape depends on granularity. YEAR
 * hides the month column, only DAY and DAY_TIME show days, and only DAY_TIME shows hour and
 * minute. Nothing here hides the sheet, so the caller has to do that in both callbacks.
 */
@Composable
fun DatePickerBottomSheet(
    initialDate: String = "",
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    granularity: DateGranularity = DateGranularity.DAY,
    maxDate: String? = null  // 最大日期限制（格式：yyyy-MM-dd），为null时不限制
) {
    // 获取当前日期和时间（使用应用时区）
    val appTimeZone = DateUtils.APP_TIME_ZONE
    // The current date in the app time zone is read again on every recomposition. It supplies
    // fallbacks for parts that cannot be parsed and the anchor of the year range.
    val currentCalendar = Calendar.getInstance(appTimeZone)
    val currentYear = currentCalendar.get(Calendar.YEAR)
    // Calendar months are zero-based, so 1 is added to keep selectedMonth in 1..12, the form used
    // by the month list and the output strings.
    val currentMonth = currentCalendar.get(Calendar.MONTH) + 1
    val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)
    val currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
    val currentMinute = currentCalendar.get(Calendar.MINUTE)
    
    // 解析初始日期
    var selectedYear by remember {
        // Each part comes from a fixed position: yyyy at 0-3, MM at 5-6, dd at 8-9, HH at 11-12
        // and mm at 14-15. A part falls back to today's value when the string is too short or the
        // slice is not a number, so "2025-01" gives year 2025, month 1 and today's day. The
        // remember has no key, so a later change of initialDate does not reset any of these.
        val year = if (initialDate.length >= 4) {
            initialDate.take(4).toIntOrNull() ?: currentYear
        } else currentYear
        mutableStateOf(year)
    }
    var selectedMonth by remember {
        val month = if (initialDate.length >= 7) {
            initialDate.substring(5, 7).toIntOrNull() ?: currentMonth
        } else currentMonth
        mutableStateOf(month)
    }
    var selectedDay by remember {
        val day = if (initialDate.length >= 10) {
            initialDate.substring(8, 10).toIntOrNull() ?: currentDay
        } else currentDay
        mutableStateOf(day)
    }
    var selectedHour by remember {
        val hour = if (initialDate.length >= 13) {
            // The hour needs at least 13 characters, so a plain yyyy-MM-dd leaves hour and minute
            // at the current time.
            initialDate.substring(11, 13).toIntOrNull() ?: currentHour
        } else currentHour
        mutableStateOf(hour)
    }
    var selectedMinute by remember {
        val minute = if (initialDate.length >= 16) {
            initialDate.substring(14, 16).toIntOrNull() ?: currentMinute
        } else currentMinute
        mutableStateOf(minute)
    }
    
    // 解析最大日期（如果 maxDate 不为 null）
    val maxYear = remember(maxDate) {
        // maxDate is sliced at the same positions, and a missing or malformed part becomes null.
        // The month and day limits below apply only when every part they depend on is non-null.
        maxDate?.take(4)?.toIntOrNull()
    }
    val maxMonth = remember(maxDate) {
        maxDate?.takeIf { it.length >= 7 }?.substring(5, 7)?.toIntOrNull()
    }
    val maxDay = remember(maxDate) {
        maxDate?.takeIf { it.length >= 10 }?.substring(8, 10)?.toIntOrNull()
    }
    
    // 生成年份列表（根据最大日期限制动态生成）
    val years = remember(maxYear) {
        // Without maxDate the list runs from 100 years back to 10 years ahead, e.g. 1925..2035
        // (111 entries) when the current year is 2025. With maxDate the end becomes its year and
        // the start stays 100 years back.
        val endYear = maxYear ?: (currentYear + 10) // 如果没有 maxDate，使用默认范围（当前年份+10）
        (currentYear - 100..endYear).toList()
    }
    
    // 根据选中的年份动态计算可用月份（限制最大月份）
    val months = remember(selectedYear, maxYear, maxMonth) {
        // Only the year equal to maxYear is shortened. With maxDate 2025-06-20, picking 2025
        // offers 01..06 while 2024 offers all twelve. The list always starts at 1, so a month's
        // index in it is month - 1, which the month column relies on.
        val endMonth = if (maxYear != null && maxMonth != null && selectedYear == maxYear) {
            maxMonth // 如果选中的是最大年份，限制到最大月份
        } else {
            12 // 其他年份正常显示到12月
        }
        (1..endMonth).toList()
    }
    
    // 根据选中的年月动态计算可用日期
    val days = remember(selectedYear, selectedMonth, maxYear, maxMonth, maxDay) {
        // The calendar is set to the first of the chosen month, so getActualMaximum reports that
        // month's length without rolling into the next month. 2024-02 gives 29 and 2023-02 gives
        // 28.
        val calendar = Calendar.getInstance(appTimeZone)
        calendar.set(selectedYear, selectedMonth - 1, 1)
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        
        // 如果设置了 maxDate，限制日期范围
        val daysInSelectedMonth = if (maxYear != null && maxMonth != null && maxDay != null) {
            // The day cap applies only in the exact year and month of maxDate. With maxDate
            // 2025-06-20, June 2025 offers 1..20 and every other month its full length.
            if (selectedYear == maxYear && selectedMonth == maxMonth) {
                // 如果选中的是最大年月，最大日期为 maxDay
                minOf(daysInMonth, maxDay)
            } else {
                daysInMonth
            }
        } else {
            daysInMonth
        }
        (1..daysInSelectedMonth).toList()
    }
    
    val hours = remember { (0..23).toList() }
    val minutes = remember { (0..59).toList() }
    
    // 当可用月份变化时，调整选中的月份（如果超出范围）
    LaunchedEffect(months) {
        // Keyed on the list, so this runs whenever the list is rebuilt. Moving from 2024-09 to
        // maxYear 2025 with maxMonth 6 sets the month to 6, and the days effect below then trims
        // the day the same way.
        if (selectedMonth > months.last()) {
            selectedMonth = months.last()
        }
    }
    
    // 当可用日期变化时，调整选中的日期（如果超出范围）
    LaunchedEffect(days) {
        if (selectedDay > days.last()) {
            selectedDay = days.last()
        }
    }
    
    // 首次显示时，调整已选中的日期（如果超出最大日期）
    LaunchedEffect(Unit) {
        // The year is clamped first because the month check applies only once the year equals
        // maxYear, and the day check needs both. With maxDate 2025-06-20 and initialDate
        // 2027-08-31, the steps give 2025, then 06, then 20.
        if (maxYear != null && selectedYear > maxYear) {
            selectedYear = maxYear
        }
        if (maxYear != null && maxMonth != null) {
            if (selectedYear == maxYear && selectedMonth > maxMonth) {
                selectedMonth = maxMonth
            }
        }
        if (maxYear != null && maxMonth != null && maxDay != null) {
            if (selectedYear == maxYear && selectedMonth == maxMonth && selectedDay > maxDay) {
                selectedDay = maxDay
            }
        }
    }
    
    // 点击外部区域关闭弹窗
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(onClick = onDismiss)
    ) {
        // 弹窗内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(Color.White)
                .clickable(enabled = false, onClick = {})
        ) {
            // 选择器区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
                    .background(Color(0xFFFFFFFF))
            ) {
                // 选择器行
                Row(modifier = Modifier.fillMaxWidth()) {
                    // 年份选择器
                    WheelPicker(
                        items = years.map { it.toString() },
                        selectedIndex = years.indexOf(selectedYear).coerceAtLeast(0),
                        onItemSelected = { index ->
                            selectedYear = years[index]
                            // 当年份改变时，重新计算该年月的最大日期，确保选中日期不超过新年月的最大日期
                            val calendar = Calendar.getInstance(appTimeZone)
                            calendar.set(selectedYear, selectedMonth - 1, 1)
                            val daysInNewMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            if (selectedDay > daysInNewMonth) {
                                // The day is clamped from the month length right away, without
                                // waiting for the days list to be rebuilt, so 2024-02-29 switched
                                // to 2023 becomes the 28th. The maxDate cap is left to the effects
                                // above.
                                selectedDay = daysInNewMonth
                            }
                        },
                        modifier = Modifier.weight(1f)
                    )
                    
                    // 月份选择器
                    if (granularity != DateGranularity.YEAR) {
                        // The index is selectedMonth - 1 because the month list starts at 1. In
                        // YEAR mode this column is hidden, and the month stays in state but is not
                        // emitted.
                        WheelPicker(
                            items = months.map { String.format(Locale.ROOT, "%02d", it) },
                            selectedIndex = selectedMonth - 1,
                            onItemSelected = { index ->
                                selectedMonth = months[index]
                                // 当月份改变时，重新计算该年月的最大日期，确保选中日期不超过新年月的最大日期
                                val calendar = Calendar.getInstance(appTimeZone)
                                calendar.set(selectedYear, selectedMonth - 1, 1)
                                val daysInNewMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                                if (selectedDay > daysInNewMonth) {
                                    // This is the same clamp as in the year column, e.g. 31
                                    // January switched to April becomes the 30th.
                                    selectedDay = daysInNewMonth
                                }
                            },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    
                    // 日期选择器（仅DAY和DAY_TIME模式显示）
                    if (granularity == DateGranularity.DAY || granularity == DateGranularity.DAY_TIME) {
                        // The index is coerced into the list, so a day that the effect has not yet
                        // trimmed still points at a valid row.
                        WheelPicker(
                            items = days.map { String.format(Locale.ROOT, "%02d", it) },
                            selectedIndex = (selectedDay - 1).coerceIn(0, days.size - 1),
                            onItemSelected = { index -> selectedDay = days[index] },
                            modifier = Modifier.weight(1f)
                        )
                    }

                    // 时间选择器（仅DAY_TIME模式显示）
                    if (granularity == DateGranularity.DAY_TIME) {
                        // Hours and minutes are zero-based lists, so the value is its own index. A
                        // parsed value outside 0..23 or 0..59 is shown at the nearest end, while
                        // the stored value stays as parsed until a pick replaces it.
                        val safeHourIndex = selectedHour.coerceIn(0, 23)
                        val safeMinuteIndex = selectedMinute.coerceIn(0, 59)
                        WheelPicker(
                            items = hours.map { String.format(Locale.ROOT, "%02d", it) },
                            selectedIndex = safeHourIndex,
                            onItemSelected = { index ->
                                selectedHour = hours[index]
                            },
                            modifier = Modifier.weight(1f)
                        )

                        WheelPicker(
                            items = minutes.map { String.format(Locale.ROOT, "%02d", it) },
                            selectedIndex = safeMinuteIndex,
                            onItemSelected = { index ->
                                selectedMinute = minutes[index]
                            },
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
                
                // 分隔线
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color(0xFFDDDDDD))
                    )
                    Spacer(modifier = Modifier.height(40.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color(0xFFDDDDDD))
                    )
                }
            }
            
            // 底部按钮
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // 取消按钮
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(Color.White)
                        .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(22.dp))
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    // Cancel shares onDismiss with the scrim tap, so both leave without emitting a
                    // date.
                    Text(
                        text = SafeStringUtils.safeStringResource(R.string.common_cancel),
                        color = Color(0xFF666666),
                        fontSize = 16.sp
                    )
                }
                
                // 确定按钮
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.common_confirm),
                    onClick = {
                        // 根据粒度生成日期字符串
                        val dateString = when (granularity) {
                            // Each branch writes zero-padded fields in the layout the parser
                            // reads, and Locale.ROOT keeps the digits ASCII. Year 2025, month 3
                            // and day 7 give "2025-03-07".
                            DateGranularity.DAY -> {
                                // 格式：yyyy-MM-dd
                                String.format(
                                    Locale.ROOT,
                                    "%04d-%02d-%02d",
                                    selectedYear,
                                    selectedMonth,
                                    selectedDay
                                )
                            }
                            // For example, 2025-01-15 at 14:05 gives "2025-01-15 14:05", with hour
                            // and minute at positions 11-12 and 14-15 as the parser expects.
                            DateGranularity.DAY_TIME -> {
                                // 格式：yyyy-MM-dd HH:mm
                                String.format(
                                    Locale.ROOT,
                                    "%04d-%02d-%02d %02d:%02d",
                                    selectedYear,
                                    selectedMonth,
                                    selectedDay,
                                    selectedHour,
                                    selectedMinute
                                )
                            }
                            // The day is left out even though it is still held in state.
                            DateGranularity.MONTH -> {
                                // 格式：yyyy-MM
                                String.format(
                                    Locale.ROOT,
                                    "%04d-%02d",
                                    selectedYear,
                                    selectedMonth
                                )
                            }
                            // Only the year is emitted, as four digits.
                            DateGranularity.YEAR -> {
                                // 格式：yyyy
                                String.format(
                                    Locale.ROOT,
                                    "%04d",
                                    selectedYear
                                )
                            }
                        }
                        Timber.d("💾 [DatePickerBottomSheet] Emit date string: $dateString, granularity=$granularity")
                        onConfirm(dateString)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    variant = ButtonVariant.CONFIRM,
                    size = ButtonSize.MEDIUM
                )
            }
            
            // Leaves a gap below the buttons inside the white sheet.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Preview of the default DAY mode with a full yyyy-MM-dd start date.
 */
@Composable
@Preview(showBackground = true)
private fun DatePickerDayModePreview() {
    DatePickerBottomSheet(
        initialDate = "2025-01-15",
        onDismiss = {},
        onConfirm = {},
        granularity = DateGranularity.DAY
    )
}

/**
 * Preview of DAY_TIME, where the 16-character start date fills all five columns.
 */
@Composable
@Preview(showBackground = true)
private fun DatePickerDayTimeModePreview() {
    DatePickerBottomSheet(
        initialDate = "2025-01-15 14:00",
        onDismiss = {},
        onConfirm = {},
        granularity = DateGranularity.DAY_TIME
    )
}

/**
 * Preview of MONTH. "2025-01" has no day, so the hidden day falls back to today's.
 */
@Composable
@Preview(showBackground = true)
private fun DatePickerMonthModePreview() {
    DatePickerBottomSheet(
        initialDate = "2025-01",
        onDismiss = {},
        onConfirm = {},
        granularity = DateGranularity.MONTH
    )
}

/**
 * Preview of YEAR, showing only the year wheel, with month and day falling back to today's.
 */
@Composable
@Preview(showBackground = true)
private fun DatePickerYearModePreview() {
    DatePickerBottomSheet(
        initialDate = "2025",
        onDismiss = {},
        onConfirm = {},
        granularity = DateGranularity.YEAR
    )
}

/**
 * Shows items as 40dp rows in a LazyColumn and turns scrolling into an index. After a scroll stops
 * it reports the row nearest the viewport centre and animates that row into the band, and a tap
 * reports and animates the tapped row. When the caller changes selectedIndex, the list scrolls
 * without animation. The selection is not held here, so the caller must pass the reported index
 * back as selectedIndex, otherwise every stop reports again.
 */
@Composable
private fun WheelPicker(
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The starting row is coerced into range. Because the 100dp top padding equals the space above
    // the band, the first visible item starts inside it.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex.coerceIn(0, items.size - 1))
    val coroutineScope = rememberCoroutineScope()
    val itemHeight: Dp = 40.dp
    
    // 标记 LazyList 是否已经稳定渲染完成
    val isListReady = remember { mutableStateOf(false) }

    // Until ready, the selectedIndex effect does nothing. That effect is also keyed on
    // readiness, so an index change in the first 50ms is scrolled to once the list is ready.
    LaunchedEffect(Unit) {
        // 延迟 50ms，等待 LazyList 稳定后再标记 ready
        kotlinx.coroutines.delay(50)
        isListReady.value = true
    }
    
    // 选中项变化时，确保滚动到正确位置（仅在列表准备好后执行）
    LaunchedEffect(selectedIndex, isListReady.value) {
        // Indices outside the list are ignored, as is any index that arrives before readiness.
        if (isListReady.value && selectedIndex >= 0 && selectedIndex < items.size) {
            val targetIndex = selectedIndex
            // With the wheel showing day 31 and the parent clamping to 20, the 11-row gap triggers
            // a direct jump. A gap of two rows or fewer is left as it is.
            val currentFirstVisible = listState.firstVisibleItemIndex
            
            // 当前首个可见项与目标相差超过 2 时才滚动
            if (kotlin.math.abs(currentFirstVisible - targetIndex) > 2) {
                // 直接滚动到目标位置，不使用动画
                listState.scrollToItem(targetIndex)
            }
        }
    }
    
    // 监听滚动状态变化，在滚动结束时计算并更新选中项
    val isScrolling = listState.isScrollInProgress
    
    // Keyed on the scrolling flag, so this runs when a scroll starts and again when it ends, and
    // the check below skips the run at the start. It also runs on first composition, and if no
    // rows are visible then minByOrNull yields null and nothing is reported.
    LaunchedEffect(isScrolling) {
        // 滚动结束后，计算并更新选中项
        if (!listState.isScrollInProgress) {
            val layoutInfo = listState.layoutInfo
            val viewportStart = layoutInfo.viewportStartOffset
            val viewportSize = layoutInfo.viewportSize.height
            // viewportStartOffset is minus the top padding, so the centre is measured in
            // item-offset terms. With a 240dp viewport, -100dp + 120dp = 20dp, which is the middle
            // of a 40dp row at offset 0, the row in the band.
            val centerPos = viewportStart + viewportSize / 2
            
            // 找到离中心点最近的可见项
            val centerItem = layoutInfo.visibleItemsInfo.minByOrNull {
                val itemCenter = it.offset + it.size / 2
                kotlin.math.abs(itemCenter - centerPos)
            }
            
            // 如果找到中心项，更新选中项
            centerItem?.let { item ->
                if (item.index != selectedIndex && item.index < items.size) {
                    // When this animation stops, the effect runs again. It reports once more only
                    // if the index passed back in differs from the centred row.
                    onItemSelected(item.index)
                    // 自动滚到中心
                    coroutineScope.launch { listState.animateScrollToItem(item.index) }
                }
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The 100dp padding above and below lets both the first and last rows scroll into the
        // band.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(vertical = 100.dp)
        ) {
            // The reported value is the row index, and the caller maps it back through its own
            // list, e.g. index 0 of the month list is month 1.
            items(items.size) { index ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .padding(horizontal = 16.dp)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = {
                                onItemSelected(index)
                                coroutineScope.launch {
                                    // A tap reports the row at once, then animates it to the top
                                    // of the content, which is the band. When that scroll ends on
                                    // the same row, the scroll-end effect reports it again only if
                                    // the index passed back in differs.
                                    listState.animateScrollToItem(index)
                                }
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = items[index],
                        color = Color(0xFF17171C),
                        fontSize = 16.sp,
                    )
                }
            }
        }
        
        // 顶部渐变遮罩
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .align(Alignment.TopCenter)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFFFFFF),
                            Color(0xFFFFFFFF).copy(alpha = 0f)
                        )
                    )
                )
        )
        
        // 底部渐变遮罩
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFFFFFF).copy(alpha = 0f),
                            Color(0xFFFFFFFF)
                        )
                    )
                )
        )
    }
}
