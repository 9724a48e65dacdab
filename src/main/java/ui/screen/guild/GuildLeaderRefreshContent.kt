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
    onGuildInfoDefaultClick: () -> Unit,
    onMasterClick: () -> Unit,
    onMemberClick: () -> Unit,
    onRankClick: () -> Unit,
    onBossClick: () -> Unit,
    onEditClick: () -> Unit,
    onInviteClick: () -> Unit,
    onBreakdownClick: (String) -> Unit,
    onRuleClick: (String) -> Unit,
    onCycleTypeSelect: (GuildCycleType) -> Unit,
    onCarouselClick: (String) -> Unit
) {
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
            onGuildInfoDefaultClick = onGuildInfoDefaultClick,
            onMasterClick = onMasterClick,
            onMemberClick = onMemberClick,
            onRankClick = onRankClick,
            onBossClick = onBossClick,
            onEditClick = onEditClick,
            onInviteClick = onInviteClick
        )

        // 2. Activity Carousel
        uiState.masterHome?.carousel?.takeIf { it.isNotEmpty() }?.let{ list->
            Spacer(modifier = Modifier.height(16.dp))
            // Shown with its leading spacer only when the carousel list is non-null and non-empty.
            GuildActivityCarousel(
                carousels = list,
                onJumpAction = onCarouselClick
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // 3. Commission Performance (always visible)
        CommissionPerformanceCard(
            response = uiState.masterHome,
            distStats = uiState.distStats,
            currentCycle = uiState.statsCycle,
            onViewBreakdown = onBreakdownClick,
            onViewRules = {onDistRulesClick(onRuleClick)}
        )

        // BD Salary Section (only if showBdCard)
        if (uiState.masterHome?.showBdCard == true) {
            // Shown only when showBdCard is exactly true, so a null masterHome or a null flag
            // hides the BD card.
            Spacer(modifier = Modifier.height(16.dp))
            val bdData = uiState.bdLevel
            GuildBdSalaryCard(
                bdData = bdData,
                currentCycle = uiState.bdCycle,
                onCycleTypeChange = {type ->
                    when(type){
                        // Only these two cycle types are forwarded as they are.
                        GuildCycleType.THIS_MONTH, GuildCycleType.LAST_MONTH->{
                            onCycleTypeSelect(type)
                        }
                        else ->{
                            // Any other cycle type is replaced by THIS_MONTH before reaching
                            // onCycleTypeSelect.
                            onCycleTypeSelect(GuildCycleType.THIS_MONTH)
                        }
                    }
                },
                onViewRules = { onLevelBdRulesClick(onRuleClick) }
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
/**
 * Each card passes its own rule key through the shared onRuleClick. This one is for the commission
 * card.
 */
private fun onDistRulesClick(onRuleClick: (String)->Unit){
    onRuleClick("guild_dist_rules")
}
/**
 * This rule key is for the BD salary card.
 */
private fun onLevelBdRulesClick(onRuleClick: (String)->Unit){
    onRuleClick("level_guild_bd_rules")
}
