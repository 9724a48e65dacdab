package ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme

/**
 * Read inside derivedStateOf below, so the chart only recomposes when the index or pixel offset
 * actually changes.
 */
private fun firstVisibleItemIndex(state: LazyListState) = state.firstVisibleItemIndex

private fun firstVisibleScrollOffset(state: LazyListState) = state.firstVisibleItemScrollOffset.toFloat()

@Composable
fun BiuDualLineChart(
    dataPoints: List<BiuChartDataPoint>,
    modifier: Modifier = Modifier,
    line1Config: BiuLineConfig,
    line2Config: BiuLineConfig,
    width: Dp = 250.dp,
    itemWidth: Dp = 60.dp,
    gap: Dp = 30.dp,
    scale: Dp = 40.dp,
    chartHeight: Dp = 80.dp
) {
    // With no points nothing is composed, not even the legend; it also guarantees that both maxima
    // below come from real values.
    if (dataPoints.isEmpty()) return

    // Get the max of each line
    val maxValue1 = dataPoints.maxOfOrNull { it.value1 }?.coerceAtLeast(1.0) ?: 1.0
    // Each maximum is floored at 1.0 so an all-zero series never divides by zero; as a result, a
    // series whose largest value is 0.5 only reaches halfway up its band. The ?: fallback is never
    // reached here because the list is non-empty.
    val maxValue2 = dataPoints.maxOfOrNull { it.value2 }?.coerceAtLeast(1.0) ?: 1.0

    val density = LocalDensity.current
    // One state drives both the LazyRow and the Canvas offset, so both read the same scroll
    // position.
    val lazyListState = rememberLazyListState()

    // The Canvas shift is index × itemWidth + pixel offset into that item; with 60dp items, index
    // 2 and 15px in at density 1, the canvas moves 135dp left.
    val scrollOffset by remember {
        derivedStateOf { firstVisibleItemIndex(lazyListState) }
    }

    val firstVisibleItemScrollOffset by remember {
        derivedStateOf { firstVisibleScrollOffset(lazyListState) }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Chart area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(width),
            contentAlignment = Alignment.TopStart
        ) {
            // Lines and circles sync with data points
            Canvas(
                modifier = Modifier.width(itemWidth * dataPoints.size)
                    .fillMaxHeight().offset(
                        x = -with(density) {
                            (itemWidth.toPx() * scrollOffset + firstVisibleItemScrollOffset).toDp()
                        }
                    )
            ) {
                // Coordinates are the Canvas's own, so x = 0 is the left edge of the first item,
                // not of the viewport.
                drawDataLines(
                    gap,
                    scale,
                    itemWidth,
                    chartHeight,
                    dataPoints,
                    maxValue1,
                    line1Config,
                    maxValue2,
                    line2Config
                )
            }
            // Declared after the Canvas, so the labels draw on top of the lines.
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState
            ) {
                // LazyRow throws if two items share a key, so every point needs a distinct
                // chartKey. Arguments are positional: the item's spacerHeight, gap, scale and
                // chartHeight receive this chart's gap, scale, chartHeight and width, and the
                // label formulas match drawDataLines only under that mapping.
                itemsIndexed(dataPoints, key = { _, item -> item.chartKey }) { _, dataPoint ->
                    BiuChartDataItem(
                        dataPoint,
                        itemWidth,
                        maxValue1,
                        maxValue2,
                        gap,
                        scale,
                        chartHeight,
                        width,
                        line1Config.color,
                        line2Config.color
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Legend
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            BiuChartLegend(line1Config.label, line1Config.color)
            Spacer(modifier = Modifier.width(8.dp))
            BiuChartLegend(line2Config.label, line2Config.color)
        }
    }
}


/**
 * Renders one slot: a top spacer, a weighted box holding the two value labels, and the 16dp axis
 * label at the bottom. Each value label is offset so that its top sits 20dp above its dot's y,
 * measured from the box that starts below the spacer.
 */
@Composable
private fun BiuChartDataItem(
    point: BiuChartDataPoint,
    width: Dp,
    maxValue1: Double,
    maxValue2: Double,
    spacerHeight: Dp,
    gap: Dp,
    scale: Dp,
    chartHeight: Dp,
    color1: Color,
    color2: Color
) {
    Box(
        modifier = Modifier
            .width(width)
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        val density = LocalDensity.current
        val chartHeightPx = with(density) { chartHeight.toPx() }
        val spacerHeightPx = with(density) { spacerHeight.toPx() }
        val gapPx = with(density) { gap.toPx() }
        val scalePx = with(density) { scale.toPx() }
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(spacerHeight))

            // Data point value labels
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopCenter
            ) {
                // This matches drawDataLines' y1. With the defaults (gap 30dp, chartHeight 80dp)
                // and a value of 100 out of 250, y = 30 + 80 × 0.6 = 78dp, which gives an offset
                // of 78 − 30 − 20 = 28dp.
                val line1Y = spacerHeightPx + scalePx * (1 - point.value1 / maxValue1).toFloat()
                val line1Offset = with(density) {
                    (line1Y - spacerHeightPx - 20.dp.toPx()).toDp()
                }
                Text(
                    text = point.displayValue1,
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    color = color1,
                    modifier = Modifier.offset(y = line1Offset)
                )
                val line2Y = chartHeightPx - gapPx - scalePx * (point.value2 / maxValue2).toFloat()
                val line2Offset = with(density) {
                    (line2Y - spacerHeightPx - 20.dp.toPx()).toDp()
                }
                Text(
                    text = point.displayValue2,
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    color = color2,
                    modifier = Modifier.offset(y = line2Offset)
                )
            }
            // Data point labels
            Text(
                text = point.label,
                modifier = Modifier.height(16.dp),
                fontSize = 12.sp,
                lineHeight = 12.sp,
                color = Color(0xFF606060)
            )
        }
    }
}

/**
 * Draws one legend chip: a rounded, tinted pill holding a dot in the series colour, then its
 * label.
 */
@Composable
private fun BiuChartLegend(label: String, color: Color) {
    Row(
        modifier = Modifier
            .height(16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFFEEFDFF))
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color indicator
        Canvas(modifier = Modifier.size(8.dp)) {
            // A radius of half the smaller side makes the dot fill the 8dp canvas.
            drawCircle(
                color = color,
                radius = size.minDimension / 2
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = label,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            color = Color(0xFF606060),
        )
    }
}

/**
 * Builds one polyline through the horizontal centre of every item slot: the first point starts the
 * path with moveTo, each later point is joined with lineTo, and the path is stroked with round
 * caps. y equals baseY for the series maximum and baseY + chartPx for zero, so negative values
 * would fall below the band.
 */
private fun DrawScope.drawSeriesLine(
    points: List<BiuChartDataPoint>,
    itemWidth: Dp,
    baseY: Float,
    chartPx: Float,
    max: Double,
    valueOf: (BiuChartDataPoint) -> Double,
    line: BiuLineConfig
) {
    val path = Path()
    var first = true
    points.forEachIndexed { index, point ->
        val x = itemWidth.toPx() * index + itemWidth.toPx() / 2
        val y = baseY + (1 - valueOf(point) / max).toFloat() * chartPx

        if (first) {
            path.moveTo(x, y)
            first = false
        } else {
            path.lineTo(x, y)
        }
    }
    drawPath(
        path = path,
        color = line.color,
        style = Stroke(width = line.strokeWidth.toPx(), cap = StrokeCap.Round)
    )
}

private fun DrawScope.drawDataLines(
    gap: Dp,
    scale: Dp,
    itemWidth: Dp,
    chartHeight: Dp,
    points: List<BiuChartDataPoint>,
    max1: Double,
    line1: BiuLineConfig,
    max2: Double,
    line2: BiuLineConfig
) {
    val chartPx = chartHeight.toPx()
    val gapPx = gap.toPx()
    val bottomY = size.height - scale.toPx()
    val line2BaseY = bottomY - chartPx

    if (points.size > 1) {
        drawSeriesLine(points, itemWidth, gapPx, chartPx, max1, { it.value1 }, line1)
        drawSeriesLine(points, itemWidth, line2BaseY, chartPx, max2, { it.value2 }, line2)
    }

    // Circles are drawn after both paths, so they sit over the line joints.
    points.forEachIndexed { index, point ->
        val x = itemWidth.toPx() * index + itemWidth.toPx() / 2
        val y1 = gapPx + chartPx * (1 - point.value1 / max1).toFloat()
        val y2 = bottomY - chartPx * (point.value2 / max2).toFloat()

        drawCircle(line1.color, radius = line1.circleRadius.toPx(), center = Offset(x, y1))
        drawCircle(line2.color, radius = line2.circleRadius.toPx(), center = Offset(x, y2))
    }
}

/**
 * Preview using sample chart data with two lines.
 */
@Composable
private fun BiuDualLineChartPreview() {
    // The text strings are displayed exactly as given; the chart never formats the numbers itself.
    val dataPoints = listOf(
        BiuChartDataPoint("01-01", 100.0, 3600.0, "100.00", "1h0m"),
        BiuChartDataPoint("01-02", 150.0, 5400.0, "150.00", "1h30m"),
        BiuChartDataPoint("01-03", 80.0, 2700.0, "80.00", "45m"),
        BiuChartDataPoint("01-04", 200.0, 7200.0, "200.00", "2h0m"),
        BiuChartDataPoint("01-05", 120.0, 4800.0, "120.00", "1h20m"),
        BiuChartDataPoint("01-06", 250.0, 9000.0, "250.00", "2h30m"),
        BiuChartDataPoint("01-07", 180.0, 6000.0, "180.00", "1h40m"),
    )

    BiuTheme {
        Box(modifier = Modifier.padding(16.dp)) {
            // Only data and the two line configs are passed, so every size falls back to the
            // chart's defaults.
            BiuDualLineChart(
                dataPoints = dataPoints,
                line1Config = BiuLineConfig(
                    color = Color(0xFFFF9EBA),
                    label = "Points"
                ),
                line2Config = BiuLineConfig(
                    color = Color(0xFF68D7C6),
                    label = "Duration"
                )
            )
        }
    }
}
