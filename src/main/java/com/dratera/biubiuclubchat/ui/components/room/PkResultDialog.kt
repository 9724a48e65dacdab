/*
 * Shows the end-of-PK result dialog and builds its data from the battle state. PkResultDialog
 * holds a per-second countdown and calls onDismiss when it reaches zero. It passes only the
 * current number to the stateless PkResultDialogContent, which the previews also render directly.
 * The content stacks a background image, score bar, contribution header and two team panels, then
 * draws the result banner and the countdown/close row on top of them. toPkResultData turns a
 * PkBattleState into dialog data, taking the top three contributors of team numbers 1 and 2 and
 * reading each contributor's userInfo JSON with one shared Gson.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.ui.components.room.PkResultDialogState as PkResultData
import com.dratera.biubiuclubchat.ui.components.room.PkResult as MatchOutcome
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.data.response.stream.PkContributor
import com.dratera.biubiuclubchat.manager.room.PkBattleState
import com.google.gson.Gson
import ui.components.NormalImage
import kotlinx.coroutines.delay
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

/**
 * One Gson instance is reused by every toResultContributor call instead of being created per
 * contributor.
 */
private val gson = Gson()

/**
 * PK 结算弹窗。
 *
 * 自下往上：
 *  - 底板 bg_pk_result（318×362）
 *  - 标题条 + 标题文字（Red Win / Blue Win / Draw），字号 24 加粗，渐变 + 阴影
 *  - 右上角倒计时 + 关闭按钮
 *  - ScoreBar
 *  - 贡献榜标题 + 两个团队的 contributor 列表
 *
 * 自动关闭：弹窗以 [countdownStart] 为初始值每秒倒减，到 0 时调用 onDismiss。
 */
@Composable
fun PkResultDialog(
    result: MatchOutcome,
    blueScore: Long,
    redScore: Long,
    blueTop3: List<PkResultContributor>,
    redTop3: List<PkResultContributor>,
    onDismiss: () -> Unit,
    countdownStart: Int = 5,
) {
    // Set from countdownStart only on first composition, so a later countdownStart value does not
    // restart the timer. With the default 5, onDismiss fires after five one-second ticks, about 5s
    // after the dialog appears.
    var countdown by remember { mutableIntStateOf(countdownStart) }
    // LaunchedEffect(Unit) never restarts on recomposition. Reading through rememberUpdatedState
    // lets it call the newest onDismiss rather than the one captured at launch.
    val currentOnDismiss by rememberUpdatedState(onDismiss)

    // 倒计时到 0 自动关闭
    LaunchedEffect(Unit) {
        // A countdownStart of 0 or less skips the loop and dismisses at once. If the dialog leaves
        // composition first, the effect is cancelled during delay and onDismiss is not reached.
        while (countdown > 0) {
            delay(1000)
            countdown -= 1
        }
        // The Dialog stays on screen for as long as it is composed, so the caller's onDismiss has
        // to stop composing it.
        currentOnDismiss()
    }

    // A back press or outside tap calls onDismiss directly, the same as the close button, whatever
    // the countdown shows.
    Dialog(onDismissRequest = onDismiss) {
        PkResultDialogContent(
            result = result,
            blueScore = blueScore,
            redScore = redScore,
            blueTop3 = blueTop3,
            redTop3 = redTop3,
            countdown = countdown,
            onClose = onDismiss,
        )
    }
}

@Composable
fun PkResultDialogContent(
    result: MatchOutcome,
    blueScore: Long,
    redScore: Long,
    blueTop3: List<PkResultContributor>,
    redTop3: List<PkResultContributor>,
    countdown: Int,
    onClose: () -> Unit,
) {
    // The extra 40dp above the 362dp background is a strip for overlays. The banner spans 26dp to
    // 63dp from the top, overlapping the background, and the countdown row sits at top-end. The
    // column starts at 40dp, so its 59dp spacer places the score bar at 99dp, below the banner.
    Box(modifier = Modifier.width(318.dp).height(40.dp + 362.dp)) {
        // 底板
        NormalImage(
            Modifier
                .padding(top = 40.dp)
                .size(318.dp, 362.dp),
            R.mipmap.bg_pk_result,
        )

        // ── 主体区：score bar + contribution ──
        Column(
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 标题占位
            Spacer(Modifier.height(59.dp))
            // ScoreBar
            PkScoreBar(
                blueScore = blueScore,
                redScore = redScore,
            )
            Spacer(Modifier.height(23.dp))
            // 贡献榜分组标题
            PkResultContributionHeader()
            Spacer(Modifier.height(27.dp))
            // 双团队 contributor 列表
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Blue is always the left panel and red the right, whichever team won.
                PkResultTeamPanel(team = RoomTeam.BLUE, contributors = blueTop3)
                PkResultTeamPanel(team = RoomTeam.RED, contributors = redTop3)
            }
        }

        // ── 标题条覆盖在顶部 ──
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 26.dp)
                .size(221.dp, 37.dp),
            contentAlignment = Alignment.Center,
        ) {
            // This `when` is an expression with no else branch, so each outcome must map to its
            // own banner image. The text choice in PkResultTitleText follows the same rule.
            NormalImage(
                Modifier.matchParentSize(),
                when (result) {
                    MatchOutcome.RED_WIN -> R.mipmap.bg_pk_result_title_red
                    MatchOutcome.BLUE_WIN -> R.mipmap.bg_pk_result_title_blue
                    MatchOutcome.DRAW -> R.mipmap.bg_pk_result_title_draw
                },
            )
            PkResultTitleText(result)
        }

        // ── 右上角：倒计时 + 关闭 ──
        Row(
            modifier = Modifier.align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the remaining whole seconds, e.g. "3s", and updates as the parent's countdown
            // state changes.
            Text(
                text = "${countdown}s",
                fontSize = 12.sp,
                color = Color.White,
            )
            NormalImage(
                Modifier
                    .size(24.dp)
                    .clickable(onClick = onClose),
                R.drawable.icon_pk_result_close,
                "关闭",
            )
        }
    }
}

@Composable
private fun PkResultTitleText(
    result: MatchOutcome,
) {
    // The titles are fixed English strings, while the contribution header below reads a string
    // resource.
    val text = when (result) {
        MatchOutcome.RED_WIN -> "Red Win"
        MatchOutcome.BLUE_WIN -> "Blue Win"
        MatchOutcome.DRAW -> "Draw"
    }
    // Shadow takes pixel values, so the 2dp offset and 4dp blur are converted with the current
    // density to look the same on every screen.
    val density = LocalDensity.current
    Text(
        text = text,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        style = TextStyle(
            brush = Brush.verticalGradient(
                listOf(Color(0xFFFFFFFF), Color(0xFFFFE6CB)),
            ),
            shadow = Shadow(
                color = Color(0x40000000),
                offset = Offset(0f, with(density) { 2.dp.toPx() }),
                blurRadius = with(density) { 4.dp.toPx() },
            ),
        ),
    )
}

/**
 * 贡献榜分组标题 —— 居中单行，两侧各有一张装饰图（左侧通过 graphicsLayer.scaleX = -1
 * 水平镜像），文字为竖向渐变。
 */
@Composable
private fun PkResultContributionHeader() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // scaleX = -1 mirrors the same decoration image, so the left and right ornaments face each
        // other around the text.
        NormalImage(
            Modifier
                .size(48.dp, 12.dp)
                .graphicsLayer { scaleX = -1f },
            R.mipmap.img_pk_result_subtitle_decor,
        )
        Text(
            text = safeStringResource(R.string.pk_result_contribution_top3),
            fontSize = 15.sp,
            style = TextStyle(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFFFFF0D0),
                        Color(0xFFFFDD93),
                        Color(0xFFFFF0D0),
                        Color(0xFFFFFEE9),
                    )
                ),
            ),
        )
        NormalImage(
            Modifier.size(48.dp, 12.dp),
            R.mipmap.img_pk_result_subtitle_decor,
        )
    }
}

/**
 * 单队 contributor 面板。
 *
 * 结构：团队背景 → Column（标题 + 贡献者列表）。
 */
@Composable
private fun PkResultTeamPanel(
    team: RoomTeam,
    contributors: List<PkResultContributor>,
) {
    // At the default font scale, the 8dp spacer, the 16sp title line and three 50dp rows (a 34dp
    // avatar plus 8dp padding above and below) add up to the fixed 174dp height. Two 135dp panels
    // with the 14dp gap take 284dp of the 318dp width.
    Column(
        modifier = Modifier.size(135.dp, 174.dp).applyBackground(team.isBlue),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(8.dp))
        Text(
            text = team.title,
            fontSize = 12.sp,
            color = team.titleColor,
            lineHeight = 16.sp,
        )
        // Ranks come from list position starting at 1, so the caller must pass the list already
        // sorted; topContributors does this. An empty list leaves only the team title.
        contributors.forEachIndexed { index, contributor ->
            PkResultContributorItem(
                rank = index + 1,
                contributor = contributor,
            )
        }
    }
}

/**
 * 单条 contributor —— 名次数字 + 头像 + 昵称。
 */
@Composable
private fun PkResultContributorItem(
    rank: Int,
    contributor: PkResultContributor,
) {
    // Inside the 135dp panel, the 13dp side padding leaves 109dp. The rank, 11dp gap, 34dp avatar
    // and 10dp gap use most of that, so nicknames are usually cut to one line with an ellipsis.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 名次数字（渐变）
        Text(
            text = rank.toString(),
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            style = TextStyle(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFFFFFCE3),
                        Color(0xFFFFF7AA),
                        Color(0xFFFFE8B2),
                    )
                ),
            ),
        )
        Spacer(Modifier.width(11.dp))
        // 头像
        NormalImage(
            Modifier
                .size(34.dp)
                .clip(CircleShape)
                .border(
                    1.dp,
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFFFCF7C9),
                            Color(0xFFFFE2A7),
                            Color(0xFFFFA759),
                        )
                    ),
                    CircleShape,
                ),
            contributor.avatar,
        )
        Spacer(Modifier.width(10.dp))
        // 昵称
        Text(
            text = contributor.nickname,
            fontSize = 12.sp,
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

// ── 由 PK 状态构建结算数据 ──────────────────────────────

fun PkBattleState.toPkResultData(myRoomId: String): PkResultData? {
    // No result data is produced until the built UI state has an outcome, so callers get null
    // while the PK is still running.
    val state = buildPkBattleUi(myRoomId)
    val outcome = state.result ?: return null
    return PkResultData(
        outcome,
        state.blueScore,
        state.redScore,
        topContributors(1),
        topContributors(2),
    )
}

/** 指定队伍按贡献分降序取前 3 名。 */
private fun PkBattleState.topContributors(teamNum: Int): List<PkResultContributor> {
    // An unknown team number or a null contributor list both become an empty list. If several
    // teams share the number, the first one wins.
    val list = teams.firstOrNull { it.teamNum == teamNum }?.teamContributeUserList
    // The sort is stable, so equal scores keep their incoming order, and take(3) also handles
    // shorter lists. Example: scores [5, 20, 20, 1] give 20, 20, 5.
    return (list ?: emptyList())
        .sortedByDescending { it.score }
        .take(3)
        .map { it.toResultContributor() }
}

/** userInfo 为 JSON 字符串，解析失败时头像与昵称均为空串。 */
private fun PkContributor.toResultContributor(): PkResultContributor {
    // Any exception from parsing a malformed userInfo string is caught by runCatching and becomes
    // null, so one bad entry does not break the whole list.
    val info = runCatching { gson.fromJson(userInfo, MicUserInfo::class.java) }.getOrNull()
    return PkResultContributor(info?.avatarUrl ?: "", info?.nickname ?: "")
}

// ── Demo ──────────────────────────────────────────────

private val sampleContributors = listOf(
    PkResultContributor("", "Alice"),
    PkResultContributor("", "Bob"),
    PkResultContributor("", "Charlie"),
)

/**
 * The previews call the stateless content, so no timer runs and the countdown stays at the value
 * passed in. The same sample list fills both teams.
 */
@Preview(name = "Red Win", widthDp = 393, heightDp = 420, showBackground = true, backgroundColor = 0xFF310041)
@Composable
private fun PkResultDialogRedWinPreview() {
    BiuTheme {
        PkResultDialogContent(
            result = MatchOutcome.RED_WIN,
            blueScore = 31473,
            redScore = 8231,
            blueTop3 = sampleContributors,
            redTop3 = sampleContributors,
            countdown = 10,
            onClose = {},
        )
    }
}

@Preview(name = "Blue Win", widthDp = 393, heightDp = 420, showBackground = true, backgroundColor = 0xFF310041)
@Composable
private fun PkResultDialogBlueWinPreview() {
    BiuTheme {
        PkResultDialogContent(
            result = MatchOutcome.BLUE_WIN,
            blueScore = 31473,
            redScore = 8231,
            blueTop3 = sampleContributors,
            redTop3 = sampleContributors,
            countdown = 10,
            onClose = {},
        )
    }
}

@Preview(name = "Draw", widthDp = 393, heightDp = 420, showBackground = true, backgroundColor = 0xFF310041)
@Composable
private fun PkResultDialogDrawPreview() {
    BiuTheme {
        PkResultDialogContent(
            result = MatchOutcome.DRAW,
            blueScore = 31473,
            redScore = 8231,
            blueTop3 = sampleContributors,
            redTop3 = sampleContributors,
            countdown = 10,
            onClose = {},
        )
    }
}

/**
 * Despite its name, this preview only shows a static "4s" label; the auto-close logic lives in
 * PkResultDialog, which it does not use.
 */
@Preview(name = "Auto Close", widthDp = 393, heightDp = 420, showBackground = true, backgroundColor = 0xFF310041)
@Composable
private fun PkResultDialogAutoClosePreview() {
    BiuTheme {
        PkResultDialogContent(
            result = MatchOutcome.DRAW,
            blueScore = 31473,
            redScore = 8231,
            blueTop3 = sampleContributors,
            redTop3 = sampleContributors,
            countdown = 4,
            onClose = {},
        )
    }
}
