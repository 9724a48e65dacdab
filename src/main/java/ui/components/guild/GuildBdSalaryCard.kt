/*
 * Renders a card summarizing a guild level and its salary from a GuildLevelResponse, and renders
 * nothing when the response is null. The caller owns the selected cycle. The card passes it to a
 * selector limited to this month and last month and reports picks through onCycleSelect without
 * storing them, so new figures arrive only through a new response. Most display strings are
 * derived at the top, with "--" standing in for a missing level or salary. They are then laid over
 * a background image as a header row, large level and salary figures, and a translucent panel with
 * the income progress bar and the current and next level targets.
 */
package ui.components.guild

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.data.response.guild.BdLevelInfo
import com.dratera.biubiuclubchat.data.response.guild.GuildLevelResponse
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import ui.components.CurrencyDisplay
import ui.components.CustomLinearProgress
import ui.components.GuildCycleSelector
import ui.components.ItemContent
import ui.components.NormalImage
import ui.components.RichText

/**
 * Stateless: cycle is only read and handed to the selector, so the caller must recompose with a
 * new cycle, and usually a new response, after onCycleSelect fires. Leaving onInfoClick null
 * disables the info icon's click handling rather than hiding the icon.
 */
@Composable
fun GuildBdSalaryCard(
    response: GuildLevelResponse? = null,
    cycle: GuildCycleType,
    onCycleSelect: (GuildCycleType) -> Unit,
    onInfoClick: (() -> Unit)? = null,
) {
    // 如果response为空，不显示卡片
    if (response == null) return

    // A null currentLevel yields "--" here, while the bottom panel shows an empty name for the
    // same case.
    val currentLevelDisplay = response.currentLevel?.name ?: "--"
    // The salary is formatted only when both currentLevel and its bdSalaryDollar are present;
    // otherwise the large figure reads "--".
    val currentSalaryDisplay = response.currentLevel?.bdSalaryDollar?.let { formatWithGrouping(it) } ?: "--"
    // currentIncome is formatted without a null fallback, unlike the level fields above.
    val currentIncomeDisplay = formatWithGrouping(response.currentIncome)
    // 将进度限制在0-100范围内
    val animatedProgress = response.progressPercent.coerceIn(0f, 100f)
    
    // 获取格式化字符串并将%1$s替换为{amount}占位符
    val currentSalaryFormat = safeStringResource(R.string.guild_salary_format)
        .replace("%1\$s", "{amount}")
    // This loads the same resource as the current-level line. Rewriting every "%1$s" to "{amount}"
    // lets RichText fill it from the "amount" key in contents. If the string lacks "%1$s", it
    // shows without the amount.
    val nextSalaryFormat = safeStringResource(R.string.guild_salary_format)
        .replace("%1\$s", "{amount}")

    // The transparent colour lets the background image show through; the image itself is clipped
    // to its own 12dp corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(24.dp),
        color = Color.Transparent
    ) {
        // heightIn comes before aspectRatio, so the ratio is resolved within a 375dp height cap.
        // At 400dp of width the box is about 400 / 1.319 ≈ 303dp tall; the cap applies only above
        // roughly 495dp of width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 375.dp)
                .aspectRatio(1.3192308f),
            contentAlignment = Alignment.TopStart
        ) {
            // Declared first in the Box, so it is drawn beneath the Column that follows and acts
            // as the card background.
            NormalImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(12.dp)),
                resId = R.mipmap.img_bg_guild_bd_salary,
            )

            Column(horizontalAlignment = Alignment.Start) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The Spacer with weight inside this inner Row pushes the cycle selector
                    // toward the end of the title and icon group.
                    Row (
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Text(
                            text = safeStringResource(R.string.guild_bd_salary_title),
                            color = Color(0xFF212121),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 16.sp
                        )
                        // contentDescription is null, so the icon carries no spoken label of its
                        // own.
                        Icon(
                            painter = painterResource(id = R.drawable.icon_info_outlined),
                            contentDescription = null,
                            tint = Color(0xFF606060),
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .size(16.dp)
                                .clickable(enabled = onInfoClick != null) {
                                    // The safe call is still needed inside the lambda because
                                    // onInfoClick is a nullable function type, even though enabled
                                    // already gates the click.
                                    onInfoClick?.invoke()
                                }
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // Cycle selector at top-right
                        GuildCycleSelector(
                            selected = cycle,
                            onSelect = onCycleSelect,
                            options = setOf(GuildCycleType.THIS_MONTH, GuildCycleType.LAST_MONTH)
                        )
                    }

                }
                // Title and big value
                Spacer(modifier = Modifier.height(16.dp))
                // weight(1f) gives this row the height left over by the header and the bottom
                // panel, which keeps the panel pinned toward the bottom of the fixed-size box.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        // Shows the level name or "--" from currentLevelDisplay above.
                        Text(
                            text = currentLevelDisplay,
                            color = Color(0xFF212121),
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = safeStringResource(R.string.guild_level),
                            color = Color(0xFF787878),
                            fontSize = 12.sp
                        )
                    }
                    // Right side: current label and big value
                    Column(horizontalAlignment = Alignment.End) {
                        // Shows the grouped salary or "--" from currentSalaryDisplay above.
                        Text(
                            text = currentSalaryDisplay,
                            color = Color(0xFF212121),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = safeStringResource(R.string.guild_salary),
                            color = Color(0xFF787878),
                            fontSize = 12.sp
                        )
                    }
                }

                // Base info and progress
                Spacer(modifier = Modifier.height(16.dp))

                // A white panel at 90% opacity keeps the text readable over the background image.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .padding(vertical = 8.dp),
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White.copy(alpha = 0.9f)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalAlignment = Alignment.Start
                    ){
                        Text(
                            text = safeStringResource(R.string.guild_monthly_sub_agent_income),
                            color = Color(0xFF989898),
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // The Box with centre alignment overlays the formatted income on the
                        // middle of the progress bar instead of placing it below.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // animatedProgress has already been clamped, so 120f arrives as 100f
                            // and -5f arrives as 0f.
                            CustomLinearProgress(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(16.dp),
                                progress = animatedProgress,
                                showPercentage = true,
                                trackColor = Color(0xFFE0F6E0),
                                height = 50.dp
                            )
                            // currentIncomeDisplay is the grouped string from currentIncome, drawn
                            // over the bar with a wallet icon.
                            CurrencyDisplay(
                                amount = currentIncomeDisplay,
                                iconRes = R.mipmap.wallet_icon_point,
                                iconSize = 16.dp,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color(0xFF212121)
                            )
                        }
                        // Below the bar, the current level sits at the left edge and the next
                        // level at the right edge through SpaceBetween.
                        Spacer(modifier = Modifier.height(12.dp))
                        // Bottom row: current level on the left, next level on the right
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Column 1: Current level name + current salary
                            Column(horizontalAlignment = Alignment.Start) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Falls back to an empty string, so a missing current level
                                    // leaves this slot blank rather than showing "--".
                                    Text(
                                        text = response.currentLevel?.name ?: "",
                                        color = Color(0xFF212121),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Normal,
                                        lineHeight = 15.sp
                                    )
                                    // targetIncome is passed as is, possibly null, and
                                    // CurrencyDisplay decides how a missing amount looks.
                                    CurrencyDisplay(
                                        amount = response.currentLevel?.targetIncome,
                                        iconRes = R.mipmap.wallet_icon_point,
                                        iconSize = 16.dp,
                                        fontSize = 15.sp,
                                        color = Color(0xFF212121),
                                        fontWeight = FontWeight.Normal
                                    )
                                }
                                // Gives the same result as currentSalaryDisplay: "--" when the
                                // current level or its salary is missing, otherwise the grouped
                                // number.
                                val salaryText = response.currentLevel?.bdSalaryDollar?.let { formatWithGrouping(it) } ?: "--"
                                // RichText fills the {amount} placeholder in currentSalaryFormat
                                // from the "amount" key; the key must match the placeholder name.
                                RichText(
                                    text = currentSalaryFormat,
                                    contents = mapOf("amount" to ItemContent.TextContent(salaryText)),
                                    fontSize = 12.sp,
                                    color = Color(0xFF787878),
                                    lineHeight = 12.sp
                                )
                            }
                            // Right column: next level name + next salary
                            Column(horizontalAlignment = Alignment.End) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A null nextLevel leaves this name blank.
                                    Text(
                                        text = response.nextLevel?.name ?: "",
                                        color = Color(0xFF212121),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Normal,
                                        lineHeight = 15.sp
                                    )
                                    // Receives null when there is no next level.
                                    CurrencyDisplay(
                                        amount = response.nextLevel?.targetIncome,
                                        iconRes = R.mipmap.wallet_icon_point,
                                        iconSize = 16.dp,
                                        fontSize = 15.sp,
                                        color = Color(0xFF212121),
                                        fontWeight = FontWeight.Normal
                                    )
                                }
                                // Uses the same fallback rule as the current salary, so a missing
                                // next level or salary shows "--".
                                val nextSalaryText = response.nextLevel?.bdSalaryDollar?.let { formatWithGrouping(it) } ?: "--"
                                // Uses the format string with the rewritten placeholder, so the
                                // "amount" key supplies nextSalaryText.
                                RichText(
                                    text = nextSalaryFormat,
                                    contents = mapOf("amount" to ItemContent.TextContent(nextSalaryText)),
                                    fontSize = 12.sp,
                                    color = Color(0xFF787878),
                                    lineHeight = 12.sp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview uses a sample response so the layout is drawn with both levels and a partial
 * progress bar.
 */
@Preview(showBackground = true)
@Composable
private fun GuildBdSalaryCardPreview() {
    MaterialTheme {
        // LAST_MONTH is passed directly, and the no-op onCycleSelect means the selector cannot
        // change it in the preview.
        GuildBdSalaryCard(
            response = getSampleResponse(),
            cycle = GuildCycleType.LAST_MONTH,
            onCycleSelect = {},
            onInfoClick = {}
        )
    }
}

/**
 * Arguments are positional, so their order must follow the constructors of GuildLevelResponse and
 * BdLevelInfo. The two level entries fill currentLevel and nextLevel, and 75f is the only float in
 * the list.
 */
private fun getSampleResponse(): GuildLevelResponse {
    return GuildLevelResponse(
        BdLevelInfo("V3", "50000", "", "7000", "1000"),
        BdLevelInfo("V4", "100000", "", "14000", "2000"),
        "75000",
        75f,
        "",
    )
}
