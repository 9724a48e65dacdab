/*
 * Shows an agent's level in a modal dialog: the current level badge, a progress bar from the
 * current to the next level with experience amounts, and a scrollable table of levels.
 * AgentLevelDialog shows nothing while info is null; otherwise it wraps AgentLevelDialogContent in
 * a Dialog. The content stacks CurrentLevelRow, LevelProgressBar and LevelTable between fixed
 * spacers, and each section reads the same LevelInfo. Every badge is drawn through LevelBadge,
 * which picks its accessibility label from AgentType and can keep a blank slot when there is no
 * image URL. All sizes and colors come from the private constants at the top.
 */
package ui.components.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.response.agent.LevelInfo
import com.dratera.biubiuclubchat.data.response.agent.LevelItem
import com.dratera.biubiuclubchat.data.response.agent.LevelProgress
import com.dratera.biubiuclubchat.data.response.agent.LevelDetail
import com.dratera.biubiuclubchat.data.response.agent.AwardConfig
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.CurrencyDisplay
import ui.components.NormalImage

/** 对话框固定宽度 321. */
private val DialogWidth = 321.dp

/** 对话框圆角. */
private val ContentPadding = 16.dp

/** 当前等级图标尺寸. */
private val BadgeWidth = 68.dp
/**
 * With BadgeWidth this gives the 68x21 badge in the header row.
 */
private val BadgeHeight = 21.dp

/** 等级进度条上的图标尺寸. */
private val ProgressBadgeWidth = 59.dp
/**
 * Used for the badges at both ends of the progress bar.
 */
private val ProgressBadgeHeight = 18.dp

/** 表格内等级图标尺寸. */
private val RowBadgeWidth = 59.dp
/**
 * Same size as the progress badges, used in each table row.
 */
private val RowBadgeHeight = 18.dp

/** 进度条高度. */
private val ProgressBarPadding = 15.dp

/** 等级进度表格宽度. */
private val TableWidth = 297.dp
/**
 * Corner radius used when clipping the table background.
 */
private val TableCornerRadius = 14.dp

/** 表格内边距与文本间距. */
private val TablePaddingStart = 17.dp
/**
 * These four paddings wrap both the header and the scrolling rows inside the table.
 */
private val TablePaddingEnd = 32.dp
private val TablePaddingTop = 9.dp
private val TablePaddingBottom = 22.dp
/**
 * Gap between the two weighted cells, used by both the header and every row so that the columns
 * line up.
 */
private val RowSpacing = 44.dp
private val HeaderSpacerHeight = 16.dp
/**
 * LevelRow uses this as each row's minimum height.
 */
private val RowPaddingHorizontal = 18.dp
/**
 * Vertical gap between level rows.
 */
private val ListSpacing = 16.dp
/**
 * This and the next three values are the vertical gaps of the content column, in order: top, after
 * the header row, after the progress bar, and bottom.
 */
private val ContentTopSpacing = 26.dp
private val LevelRowSpacing = 24.dp
private val ProgressTableSpacing = 25.dp
private val BottomSpacing = 22.dp

/**
 * Horizontal padding on both sides of the progress row.
 */
private val ProgressBarOffset = 21.dp
/**
 * Inset that keeps the bar off each neighboring badge.
 */
private val ProgressBarInset = 2.dp

/** 对话框背景色. */
private val DialogBackground = Color.White

/** 表格背景色. */
private val TableBackground = Color(0xFFFEF8FF)

/** 头部文字颜色. */
private val HeaderTextColor = Color(0xFF212121)
/**
 * Gray used for the experience amounts in table rows.
 */
private val RowTextColor = Color(0xFF787878)

/** 进度条颜色. */
private val ProgressTrackColor = Color(0xFFE0E0E0)
/**
 * The filled part blends from this color to ProgressEndColor, left to right.
 */
private val ProgressStartColor = Color(0xFFE91E63)
private val ProgressEndColor = Color(0xFF9C27B0)

/**
 * 代理等级弹窗.
 */
@Composable
fun AgentLevelDialog(
    agentType: AgentType,
    info: LevelInfo?,
    onDismiss: () -> Unit,
) {
    // With null info nothing is composed, so no dialog appears and onDismiss is never called.
    if (info == null) {
        return
    }

    // usePlatformDefaultWidth = false lets the content's fixed 321dp width apply instead of the
    // platform's default dialog width. Both back press and an outside tap call onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The preview below calls this content directly, without the Dialog window.
        AgentLevelDialogContent(
            type = agentType,
            info = info,
        )
    }
}

/**
 * The preview uses a sample level 1 → 2 progress and a one-row level list.
 */
@Preview(showBackground = true)
@Composable
private fun AgentLevelDialogPreview() {
    // With exp 100 and 500 the bar fills 0.2 and reads 100 / 500. The empty img strings leave
    // blank slots at both ends of the bar and no badge in the header.
    BiuTheme {
        AgentLevelDialogContent(
            type = AgentType.SELLER,
            info = LevelInfo(
                levelProgress = LevelProgress(
                    curLevel = LevelDetail(img = "", exp = 100, awardConfig = AwardConfig("1%", "1:1")),
                    nextLevel = LevelDetail(img = "", exp = 500, awardConfig = AwardConfig("2%", "1:2")),
                ),
                levelList = listOf(LevelItem(exp = 500, img = "", awardConfig = AwardConfig("2%", "1:2"))),
                text = "",
            ),
        )
    }
}

/**
 * A fixed-width white column whose corners are clipped with ContentPadding (16dp) as the radius,
 * with every section centered horizontally.
 */
@Composable
private fun AgentLevelDialogContent(
    type: AgentType,
    info: LevelInfo,
) {
    Column(
        modifier = Modifier
            .width(DialogWidth)
            .clip(RoundedCornerShape(ContentPadding))
            .background(DialogBackground),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
            Spacer(modifier = Modifier.height(ContentTopSpacing))
            CurrentLevelRow(
                type = type,
                info = info,
            )
            Spacer(modifier = Modifier.height(LevelRowSpacing))
            LevelProgressBar(
                type = type,
                info = info,
            )
            Spacer(modifier = Modifier.height(ProgressTableSpacing))
            LevelTable(
                type = type,
                info = info,
            )
            Spacer(modifier = Modifier.height(BottomSpacing))
    }
}

/**
 * 当前等级区域.
 */
@Composable
private fun CurrentLevelRow(
    type: AgentType,
    info: LevelInfo,
) {
    // Arrangement.End pushes the label and badge to the right edge of the full-width row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = safeStringResource(R.string.agent_current_level),
            color = HeaderTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 23.sp,
        )
        // showSpacer = false means that with no current image the header shows only the label,
        // with no blank gap after it.
        LevelBadge(
            type = type,
            imageUrl = info.levelProgress.curLevel.img,
            width = BadgeWidth,
            height = BadgeHeight,
            showSpacer = false,
        )
    }
}

/**
 * 等级徽标。
 */
@Composable
private fun LevelBadge(
    type: AgentType,
    imageUrl: String?,
    width: Dp,
    height: Dp,
    showSpacer: Boolean = true,
) {
    // 没有图片时按需占位
    if (imageUrl.isNullOrBlank()) {
        // When showSpacer is set, the badge's size is still reserved, so neighbors keep their
        // place. In the progress row this keeps the bar the same width.
        if (showSpacer) {
            Spacer(modifier = Modifier.size(width, height))
        }
        return
    }
    // The when is an expression with no else branch, so it must cover every AgentType value, and a
    // new value will not compile until it gets a label here.
    val contentDescription = when (type) {
        AgentType.SELLER -> safeStringResource(R.string.cd_seller_level)
        AgentType.PAYROLL -> safeStringResource(R.string.cd_payroll_level)
    }
    // ContentScale.Fit keeps the image's aspect ratio inside the fixed badge box.
    NormalImage(
        modifier = Modifier.size(width, height),
        url = imageUrl,
        contentDescription = contentDescription,
        contentScale = ContentScale.Fit,
        crossfade = false,
    )
}

/**
 * 等级进度条行。
 */
@Composable
private fun LevelProgressBar(
    type: AgentType,
    info: LevelInfo,
) {
    // Both amounts are taken from levelProgress. The current amount is both the fill's numerator
    // and the label's left side.
    val curExp = info.levelProgress.curLevel.exp
    val nextExp = info.levelProgress.nextLevel.exp
    // 没有下一级时进度视为满
    val progress = if (nextExp > 0) {
        (curExp.toFloat() / nextExp.toFloat()).coerceIn(0f, 1f)
    } else {
        // A next-level exp of zero or less counts as a full bar. Otherwise the ratio is clamped:
        // 100/500 gives 0.2, and 600/500 gives 1.
        1f
    }
    // Denominator shown after the slash. With no positive next exp it repeats curExp, so the label
    // reads, for example, 300 / 300.
    val total = if (nextExp > 0) nextExp else curExp

    // Badge, bar and badge. The bar's weight(1f) takes whatever width the badges and padding
    // leave.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ProgressBarOffset),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LevelBadge(
            type = type,
            imageUrl = info.levelProgress.curLevel.img,
            width = ProgressBadgeWidth,
            height = ProgressBadgeHeight,
        )

        // Stacks the track and the amount label. The label is declared later, so it draws on top
        // of the bar. heightIn keeps the box at least as tall as the bar.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = ProgressBarInset)
                .heightIn(min = ProgressBarPadding),
            contentAlignment = Alignment.Center,
        ) {
            // ProgressBarPadding (15dp) is the track height, and a radius of half that makes a
            // pill shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ProgressBarPadding)
                    .clip(RoundedCornerShape(ProgressBarPadding / 2))
                    .background(ProgressTrackColor),
            ) {
                // fillMaxWidth(progress) sizes the fill as a fraction of the track. A progress of
                // 0 gives a zero-width fill.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(ProgressBarPadding / 2))
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(ProgressStartColor, ProgressEndColor),
                            ),
                        ),
                )
            }

            // Right-aligned white label drawn over the bar.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CurrencyDisplay(
                    amount = curExp,
                    iconRes = R.mipmap.wallet_icon_point,
                    iconSize = 16.dp,
                    fontSize = 12.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    spacing = 4.dp,
                    iconAtEnd = false,
                )
                // Small gaps on both sides of the slash between the two amounts.
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = "/",
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                )
                Spacer(modifier = Modifier.width(3.dp))
                // Same style as the left amount so both halves match.
                CurrencyDisplay(
                    amount = total,
                    iconRes = R.mipmap.wallet_icon_point,
                    iconSize = 16.dp,
                    fontSize = 12.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    spacing = 4.dp,
                    iconAtEnd = false,
                )
            }
        }

        // The next-level badge. A blank URL leaves a same-size spacer, so the bar keeps its width.
        LevelBadge(
            type = type,
            imageUrl = info.levelProgress.nextLevel.img,
            width = ProgressBadgeWidth,
            height = ProgressBadgeHeight,
        )
    }
}

/**
 * 等级规则表。
 */
@Composable
private fun LevelTable(
    type: AgentType,
    info: LevelInfo,
) {
    // The list is shown in reverse, so the last entry of levelList becomes the top row.
    val levelList = info.levelList.reversed()
    // Caps the scrolling area at half the screen height. For example, an 800dp screen gives 400dp.
    val tableMaxHeight = LocalConfiguration.current.screenHeightDp.dp * 0.5f

    Box(
        modifier = Modifier
            .width(TableWidth)
            .clip(RoundedCornerShape(TableCornerRadius))
            .background(TableBackground),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = TablePaddingStart,
                    end = TablePaddingEnd,
                    top = TablePaddingTop,
                    bottom = TablePaddingBottom,
                ),
        ) {
            LevelListHeader()
            Spacer(modifier = Modifier.height(HeaderSpacerHeight))
            // Only this inner column scrolls, so the header stays fixed above the rows.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = tableMaxHeight)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(ListSpacing),
            ) {
                // One row per level. An empty list leaves only the header.
                levelList.forEach { item ->
                    LevelRow(type = type, item = item)
                }
            }
        }
    }
}

@Composable
private fun LevelListHeader() {
    // Two equal weighted cells with RowSpacing between them, matching LevelRow so the headings sit
    // over their columns.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(RowSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TableHeaderCell(
            modifier = Modifier.weight(1f),
            text = safeStringResource(R.string.agent_level),
        )
        TableHeaderCell(
            modifier = Modifier.weight(1f),
            text = safeStringResource(R.string.agent_accumulated_amount),
        )
    }
}

@Composable
private fun TableHeaderCell(
    modifier: Modifier,
    text: String,
) {
    // wrapContentWidth(unbounded = true) lets a long heading extend past its cell on one line
    // instead of wrapping, while staying centered over the cell.
    Text(
        text = text,
        modifier = modifier.wrapContentWidth(unbounded = true),
        color = HeaderTextColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
        softWrap = false,
        maxLines = 1,
    )
}

@Composable
private fun LevelRow(
    type: AgentType,
    item: LevelItem,
) {
    // Each row's minimum height is RowPaddingHorizontal (18dp), the same as the badge height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = RowPaddingHorizontal),
        horizontalArrangement = Arrangement.spacedBy(RowSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge is start-aligned in the first cell. A missing image leaves a spacer, so the
        // amount column does not shift.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            LevelBadge(
                type = type,
                imageUrl = item.img,
                width = RowBadgeWidth,
                height = RowBadgeHeight,
            )
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The amount is centered and may extend past its cell. iconAtEnd is not passed, so
            // CurrencyDisplay's default applies here, unlike the progress label, which sets false.
            CurrencyDisplay(
                amount = item.exp,
                modifier = Modifier.wrapContentWidth(unbounded = true),
                iconRes = R.mipmap.wallet_icon_point,
                iconSize = 14.dp,
                fontSize = 12.sp,
                color = RowTextColor,
                fontWeight = FontWeight.Normal,
                spacing = 2.dp,
            )
        }
    }
}
