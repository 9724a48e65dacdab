/*
 * Lets a user join a guild in two ways: search for an agent and apply to that agent's guild, or
 * show their own user ID so someone can invite them. GuildJoinScreen collects GuildViewModel2's
 * uiState and passes it, with view-model method references, to the stateless GuildJoinContent.
 * GuildJoinContent lays out a background, a transparent top bar and two cards in a scrolling
 * column. Keyword edits, search clicks and apply clicks go back to the view model, and the results
 * return through GuildJoinUiState to decide what the result row shows. Apply outcomes appear once
 * as a toast and are then cleared.
 */
package ui.screen.guild

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import ui.components.CustomTopBar
import ui.components.GuildLevelBadge
import ui.components.NormalImage
import ui.components.TrackPageView
import com.dratera.biubiuclubchat.viewmodel.guild.AgentSearchResult
import com.dratera.biubiuclubchat.viewmodel.guild.GuildJoinUiState
import com.dratera.biubiuclubchat.viewmodel.guild.GuildViewModel2

/**
 * Stateful entry point. It gets the view model from Hilt by default, so callers normally pass only
 * the two navigation callbacks. onGuildSelected receives the found result's guild ID when the
 * agent avatar is tapped.
 */
@Composable
fun GuildJoinScreen(
    viewModel: GuildViewModel2 = hiltViewModel(),
    onBack: () -> Unit = {},
    onGuildSelected: (guildId: String) -> Unit = {}
) {
    // Page tracking is keyed as "guild_join", and the second argument is the screen's title text.
    TrackPageView("guild_join", "加入公会")

    // The state is collected with lifecycle awareness, so collection pauses while the screen is
    // below STARTED. Each new GuildJoinUiState emission recomposes everything that reads it.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Show the apply result once, then reset it in the view model
    LaunchedEffect(state.applyUiState) {
        // The effect restarts whenever applyUiState changes by equality. Each branch clears the
        // apply state right after its toast, so the reset value restarts the effect with no
        // message and the same toast is not shown again on recomposition.
        state.applyUiState.successMessage?.let {
            viewModel.showToast(it)
            viewModel.clearApplyState()
        }
        state.applyUiState.errorMessage?.let {
            viewModel.showToast(it)
            viewModel.clearApplyState()
        }
    }

    // Method references keep GuildJoinContent free of the view model, which lets the previews
    // below render it from plain state. The secondary click does nothing when there is no search
    // result or its guildId is null.
    GuildJoinContent(
        state = state,
        onBack = onBack,
        onSearchKeywordChange = viewModel::onSearchKeywordChange,
        onSearchClick = viewModel::searchAgent,
        onPrimaryClick = viewModel::applyToGuild,
        onCopyUserId = viewModel::copyUserId,
        onSecondaryClick = { state.searchResult?.guildId?.let(onGuildSelected) }
    )
}

/**
 * Stateless layout for the whole screen. Every callback defaults to a no-op, so callers such as
 * previews can supply only the state.
 */
@Composable
private fun GuildJoinContent(
    state: GuildJoinUiState,
    onBack: () -> Unit = {},
    onSearchKeywordChange: (String) -> Unit = {},
    onSearchClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onCopyUserId: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // Navigation-bar padding is applied on the outer Box, so both the background and the Scaffold
    // stop above the system navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // The background is drawn before the Scaffold, so it sits underneath. The Scaffold
        // container and the top bar are both transparent, which lets it show through.
        GuildJoinBackground()

        Scaffold(
            topBar = {
                CustomTopBar(
                    title = safeStringResource(R.string.guild_join_title),
                    onBack = onBack,
                    backgroundColor = Color.Transparent,
                    titleColor = Color.White
                )
            },
            containerColor = Color.Transparent
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Scaffold's paddingValues already clear the top bar. This fixed gap pushes
                // the first card further down on top of that.
                Spacer(modifier = Modifier.height(110.dp))

                // The nullable search result becomes plain defaults, with empty strings and 0 for
                // missing fields. With no result, agentId is empty and AgentSearchResultCard draws
                // nothing, and applyStatus 0 goes through GuildApplyStatus.fromValue. isSelected
                // carries applyUiState.isProcessing, which swaps the apply button for a spinner.
                ApplyToAgentCard(
                    modifier = Modifier.size(335.dp),
                    searchKeyword = state.searchKeyword,
                    onSearchKeywordChange = onSearchKeywordChange,
                    onSearchClick = onSearchClick,
                    agentName = state.searchResult?.agentName.orEmpty(),
                    agentId = state.searchResult?.agentId.orEmpty(),
                    agentAvatar = state.searchResult?.agentAvatar.orEmpty(),
                    guildLevelImg = state.searchResult?.guildLevelImg.orEmpty(),
                    memberCount = state.searchResult?.memberCount ?: 0,
                    applyStatus = state.searchResult?.applyStatus ?: 0,
                    onPrimaryClick = onPrimaryClick,
                    onSecondaryClick = onSecondaryClick,
                    isSearching = state.isSearching,
                    isSelected = state.applyUiState.isProcessing
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The user's own ID from state is shown here. While it is empty, the card hides
                // its copy icon.
                WaitForInviteCard(
                    modifier = Modifier.size(width = 335.dp, height = 253.dp),
                    text = state.userId,
                    onCopyClick = onCopyUserId
                )

                // Leaves space after the last card when the column is scrolled to its end.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

/**
 * A solid fill covers the whole screen, and the header image sits on top at full width. FillWidth
 * scales the image to the screen width while keeping its aspect ratio, so its height follows the
 * width and the solid color shows below it.
 */
@Composable
private fun GuildJoinBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF284743)),
        contentAlignment = Alignment.TopStart
    ) {
        NormalImage(
            modifier = Modifier.fillMaxWidth(),
            model = R.mipmap.img_bg_guild_rank_header,
            contentScale = ContentScale.FillWidth,
            crossfade = false
        )
    }
}

/**
 * Card whose artwork is stretched to the given size with FillBounds. A centered column stacks the
 * title, subtitle, search field, result row and search button. The card holds no state of its own:
 * the keyword, result fields and busy flags all come in as parameters.
 */
@Composable
private fun ApplyToAgentCard(
    modifier: Modifier = Modifier,
    searchKeyword: String = "",
    onSearchKeywordChange: (String) -> Unit = {},
    onSearchClick: () -> Unit = {},
    agentName: String = "",
    agentId: String = "",
    agentAvatar: String = "",
    guildLevelImg: String = "",
    memberCount: Int = 0,
    applyStatus: Int = 0,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    isSearching: Boolean = false,
    isSelected: Boolean = false
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = R.mipmap.img_guild_join_bg_1,
            contentScale = ContentScale.FillBounds,
            crossfade = false
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(61.dp))
            Text(
                text = safeStringResource(R.string.guild_join_apply_title),
                color = Color(0xFF6B4A4A),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = safeStringResource(R.string.guild_join_apply_subtitle),
                color = Color(0xFF979797),
                fontSize = 12.sp,
                lineHeight = 12.sp
            )

            Spacer(modifier = Modifier.height(12.dp))
            // A controlled field: it shows searchKeyword and sends every edit to
            // onSearchKeywordChange, so typed text appears only after the caller feeds the new
            // keyword back in. Clip comes before background and border so both follow the rounded
            // corners. Padding comes last, so it insets only the text, not the border.
            BasicTextField(
                value = searchKeyword,
                onValueChange = onSearchKeywordChange,
                modifier = Modifier
                    .width(283.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF6F6F6))
                    .border(1.dp, Color(0xFFEECB94), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp),
                textStyle = TextStyle(
                    color = Color(0xFF212121),
                    fontSize = 12.sp
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color(0xFFEECB94)),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Hint shown while nothing has been typed
                        if (searchKeyword.isEmpty()) {
                            Text(
                                text = safeStringResource(R.string.guild_join_search_hint),
                                color = Color(0xFF979797),
                                fontSize = 12.sp,
                                lineHeight = 12.sp
                            )
                        }
                        // The inner field is drawn after the hint, so typed text and the cursor
                        // render on top. It must be called on every composition, or input would
                        // not be visible.
                        innerTextField()
                    }
                }
            )

            // This spacer and the one after the result row share the card's leftover height
            // equally, which centers the result row between the field and the button. When there
            // is no result, the row draws nothing and the two spacers split the whole gap.
            Spacer(modifier = Modifier.weight(1f))
            AgentSearchResultCard(
                modifier = Modifier.width(283.dp),
                agentName = agentName,
                agentId = agentId,
                agentAvatar = agentAvatar,
                guildLevelImg = guildLevelImg,
                memberCount = memberCount,
                applyStatus = applyStatus,
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onSecondaryClick,
                isSelected = isSelected
            )
            Spacer(modifier = Modifier.weight(1f))

            // The search button is half transparent while the keyword is blank. It is clickable
            // only when a search is not running and the keyword is not blank. For example, a
            // keyword of "  " is blank, so the button is dimmed and ignores taps. While searching
            // with a non-blank keyword, the button stays fully opaque but disabled.
            Box(
                modifier = Modifier
                    .width(283.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(44.dp))
                    .background(
                        brush = Brush.horizontalGradient(listOf(Color(0xFFFFCC99), Color(0xFFFAA060))),
                        alpha = if (searchKeyword.isBlank()) 0.5f else 1f
                    )
                    .clickable(enabled = !isSearching && !searchKeyword.isBlank(), onClick = onSearchClick),
                contentAlignment = Alignment.Center
            ) {
                // The label switches to the searching text for as long as isSearching is true.
                Text(
                    text = if (isSearching) safeStringResource(R.string.searching) else safeStringResource(R.string.search),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.sp
                )
            }
            Spacer(modifier = Modifier.height(40.dp))
        }
    }

}

/**
 * One row showing the found agent: avatar, name with an optional level badge, the ID and member
 * count, then a trailing action. The action is chosen from the processing flag and the apply
 * status. It returns early, drawing nothing, while agentId is empty.
 */
@Composable
private fun AgentSearchResultCard(
    modifier: Modifier = Modifier,
    agentName: String = "",
    agentId: String = "",
    agentAvatar: String = "",
    guildLevelImg: String = "",
    memberCount: Int = 0,
    applyStatus: Int = 0,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    isSelected: Boolean = false
) {
    // Nothing to show until a search has found an agent
    if(agentId.isEmpty()) return
    // The raw int status is mapped once through GuildApplyStatus.fromValue. Only APPLIED and
    // APPROVED get their own labels; every other value falls through to the apply button.
    val status = GuildApplyStatus.fromValue(applyStatus)
    val isApplied = status == GuildApplyStatus.APPLIED
    val isApproved = status == GuildApplyStatus.APPROVED

    Row(
        modifier = modifier.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is clipped to a circle and is the only tap target for onSecondaryClick, which
        // on this screen opens the found guild.
        Box(
            modifier = Modifier.size(width = 50.dp, height = 54.dp),
            contentAlignment = Alignment.Center
        ) {
            NormalImage(
                model = agentAvatar,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .clickable(onClick = onSecondaryClick),
                contentScale = ContentScale.Crop
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // weight with fill = false lets the name shrink to leave room for the badge but
                // not stretch when short, so the badge stays right after the name. Long names
                // scroll as a marquee instead of pushing the badge out.
                MarqueeText(
                    modifier = Modifier.weight(1f, fill = false),
                    text = agentName,
                    color = Color(0xFF6B4A4A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The badge is drawn only when a level image URL exists.
                if (guildLevelImg.isNotEmpty()) GuildLevelBadge(url = guildLevelImg)
            }

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The agent ID and member count share one line, with a fans icon before the count.
                Text(
                    text = "ID：$agentId",
                    color = Color(0xFF979797),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    painter = painterResource(R.drawable.icon_fans),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp),
                    tint = Color(0xFF979797)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = memberCount.toString(),
                    color = Color(0xFF979797),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Priority order is: the processing spinner first, then the applied label, then the
        // approved label, and otherwise the apply button. For example, if the status is APPLIED
        // while a request is still processing, the spinner wins. The spinner's box is 44 dp, the
        // same size as the apply button, so the row does not shift width when one replaces the
        // other.
        if (isSelected) {
            Box(
                modifier = Modifier.size(44.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color(0xFFEECB94),
                    strokeWidth = 2.dp
                )
            }
        } else if (isApplied) {
            // After applying, a non-clickable waiting-for-confirmation label replaces the button,
            // so the user cannot apply twice.
            Box(
                modifier = Modifier
                    .height(28.dp)
                    .clip(RoundedCornerShape(28.dp))
                    .background(Color(0xFFF2F2F2))
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = safeStringResource(R.string.guild_waiting_confirmation),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.sp
                )
            }
        } else if (isApproved) {
            // Approved status shows a non-clickable label from guild_label_mine instead of the
            // apply button.
            Box(
                modifier = Modifier
                    .height(28.dp)
                    .clip(RoundedCornerShape(28.dp))
                    .background(Color(0xFFF2F2F2))
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = safeStringResource(R.string.guild_label_mine),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.sp
                )
            }
        } else {
            // Any other status, including whatever fromValue returns for the default 0, shows the
            // apply image. Its click goes to onPrimaryClick, which the screen wires to
            // applyToGuild.
            NormalImage(
                modifier = Modifier
                    .size(44.dp)
                    .clickable(onClick = onPrimaryClick),
                model = R.drawable.btn_guild_apply_with_rank,
                crossfade = false
            )
        }
    }
}

/**
 * Card that shows the user's own ID in large text so another user can invite them, with a copy
 * action next to it. Like the apply card, it stretches its artwork to the given size and holds no
 * state.
 */
@Composable
private fun WaitForInviteCard(
    modifier: Modifier = Modifier,
    text: String = "",
    onCopyClick: () -> Unit = {}
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = R.mipmap.img_guild_join_bg_2,
            contentScale = ContentScale.FillBounds,
            crossfade = false
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(61.dp))
            Text(
                text = safeStringResource(R.string.guild_join_wait_title),
                color = Color(0xFF6B4A4A),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = safeStringResource(R.string.guild_join_wait_subtitle),
                color = Color(0xFF979797),
                fontSize = 12.sp,
                lineHeight = 12.sp
            )

            Spacer(modifier = Modifier.height(12.dp))
            // The ID panel has a fixed 95 dp height with centered content, so the card's layout
            // stays the same whether the ID is empty or long.
            Box(
                modifier = Modifier
                    .width(283.dp)
                    .height(95.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF6F6F6))
                    .border(1.dp, Color(0xFFEECB94), RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = safeStringResource(R.string.guild_join_user_id_label),
                        color = Color(0xFF979797),
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The text is composed even when empty. It then takes no visible space,
                        // and the fixed-height panel keeps the card from collapsing.
                        Text(
                            text = text,
                            color = Color(0xFFFF9E66),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 28.sp
                        )
                        // The copy icon and its spacing appear only once there is an ID to copy.
                        if (text.isNotEmpty()) {
                            Spacer(modifier = Modifier.width(4.dp))

                            // The icon is the only control for copying, so it gets a content
                            // description for accessibility. Its tap goes to onCopyClick, which
                            // the screen wires to copyUserId.
                            Icon(
                                painter = painterResource(R.drawable.icon_copy),
                                contentDescription = safeStringResource(R.string.copy),
                                modifier = Modifier
                                    .size(16.dp)
                                    .clickable(onClick = onCopyClick),
                                tint = Color(0xFF979797)
                            )
                        }
                    }
                }
            }

        }
    }
}

/**
 * Renders the screen with only a user ID. The keyword is empty and there is no result, so the
 * result row is hidden and the search button is dimmed and disabled.
 */
@Composable
private fun GuildJoinScreenPreview() {
    GuildJoinContent(
        state = GuildJoinUiState(
            userId = "ZYH123456"
        )
    )
}

/**
 * Renders the screen with a keyword and a search result. The non-blank keyword enables the search
 * button, and the result fields feed the result row.
 */
@Composable
private fun GuildJoinScreenWithResultPreview() {
    GuildJoinContent(
        state = GuildJoinUiState(
            searchKeyword = "666666",
            searchResult = AgentSearchResult("666666", "svbxdu", "", "", 418, "123"),
            userId = "ZYH123456"
        )
    )
}

/**
 * Renders the apply card with all defaults. The keyword and agentId are empty, so only the hint,
 * the dimmed search button and the static texts appear.
 */
@Composable
private fun ApplyToAgentCardPreview() {
    Box(
        modifier = Modifier
            .background(Color(0xFF284743))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ApplyToAgentCard(modifier = Modifier.size(335.dp))
    }
}

/**
 * The same fill color as the screen background makes the card look as it does in place. The
 * non-empty text makes the copy icon visible.
 */
@Composable
private fun WaitForInviteCardPreview() {
    Box(
        modifier = Modifier
            .background(Color(0xFF284743))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        WaitForInviteCard(
            modifier = Modifier.size(width = 335.dp, height = 253.dp),
            text = "ZYH123456"
        )
    }
}
