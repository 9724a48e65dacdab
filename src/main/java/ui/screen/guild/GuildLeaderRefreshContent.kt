/*
 * Renders the guild leader dashboard from a GuildLeaderUiState as one scrolling column. The column
 * holds a profile card, an optional activity carousel, the commission performance card, and an
 * optional BD salary card. The composable keeps no state of its own and forwards every tap to a
 * caller lambda. The two rule-info taps go through private helpers that pass a fixed key to
 * onRuleClick. The carousel appears only when masterHome has a non-empty carousel list, and the BD
 * card only when showBdCard is exactly true, so a null masterHome hides both.
 */
package ui.screen.guild

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import ui.components.guild.CommissionPerformanceCard
import ui.components.guild.GuildActivityCarousel
import ui.components.guild.GuildBdSalaryCard
import ui.components.guild.LeaderProfileCard
import com.dratera.biubiuclubchat.viewmodel.guild.GuildLeaderUiState

/**
 * Guild Leader Content.
 */
@Composable
fun GuildLeaderRefreshContent(
    scrollState: ScrollState,
    uiState: GuildLeaderUiState,
    onGuildClick: () -> Unit,
    onGuildIdCopied: () -> Unit,
    onRankClick: () -> Unit,
    onAnchorsClick: () -> Unit,
    onAnchorInvite: () -> Unit,
    onDistClick: () -> Unit,
    onDistInvite: () -> Unit,
    onStatsCycleSelect: (GuildCycleType) -> Unit,
    onRuleClick: (String) -> Unit,
    onCycleTypeSelect: (GuildCycleType) -> Unit,
    onCarouselClick: (CarouselResponse) -> Unit
) {
    // The transparent background lets whatever the caller draws behind this column show through.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 1. Top Guild Card
        LeaderProfileCard(
            response = uiState.masterHome,
            onGuildInfo = onGuildClick,
            onGuildCard = onGuildIdCopied,
            onGuildMember = onRankClick,
            onInvite = onAnchorInvite,
            onMaster = onDistInvite,
            onLevel = onAnchorsClick,
            onUpgrade = onDistClick
        )

        // 2. Activity Carousel
        uiState.masterHome?.carousel?.takeIf { it.isNotEmpty() }?.let{ list->
            Spacer(modifier = Modifier.height(16.dp))
            // The spacer above sits inside the same let block, so a null or empty carousel leaves
            // no gap.
            GuildActivityCarousel(
                banners = list,
                onCarouselClick = onCarouselClick
            )
        }

        // This gap is always present because the commission card below is shown in every state.
        Spacer(modifier = Modifier.height(16.dp))

        // 3. Commission Performance (always visible)
        CommissionPerformanceCard(
            masterInfo = uiState.masterHome,
            statistics = uiState.distStats,
            cycleType = uiState.statsCycle,
            onCycleChange = onStatsCycleSelect,
            onInfoClick = {onDistRulesClick(onRuleClick)}
        )

        // BD Salary Section (only if showBdCard)
        if (uiState.masterHome?.showBdCard == true) {
            // The spacer sits inside the if block, so a hidden BD card leaves no extra gap.
            Spacer(modifier = Modifier.height(16.dp))
            // The BD level data is passed through unchecked and may be null; any handling of a
            // missing value is left to GuildBdSalaryCard.
            val bdData = uiState.bdLevel
            GuildBdSalaryCard(
                response = bdData,
                cycle = uiState.bdCycle,
                onCycleSelect = {type ->
                    when(type){
                        // Only THIS_MONTH and LAST_MONTH are forwarded to the caller unchanged.
                        GuildCycleType.THIS_MONTH, GuildCycleType.LAST_MONTH->{
                            onCycleTypeSelect(type)
                        }
                        else ->{
                            // Any other cycle type is coerced to THIS_MONTH, so this card only
                            // ever requests the current or previous month.
                            onCycleTypeSelect(GuildCycleType.THIS_MONTH)
                        }
                    }
                },
                onInfoClick = { onLevelBdRulesClick(onRuleClick) }
            )
        }

        // This gap below the last card keeps it off the bottom edge.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
/**
 * Sends the fixed key guild_dist_rules, which is used for the commission card's info tap.
 */
private fun onDistRulesClick(onRuleClick: (String)->Unit){
    onRuleClick("guild_dist_rules")
}
/**
 * Sends the fixed key level_guild_bd_rules, which is used for the BD salary card's info tap.
 */
private fun onLevelBdRulesClick(onRuleClick: (String)->Unit){
    onRuleClick("level_guild_bd_rules")
}
