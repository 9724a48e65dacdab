/*
 * Renders a seller's recharge tab with a search row and, below it, one result area picked from the
 * loading, error, empty and found states. The caller owns the query text, the fetched response and
 * the flags. This composable only reports query edits, searches, avatar taps, recharge taps and
 * toast messages back through its callbacks. A blank query never reaches onSearch and raises a
 * toast instead.
 */
package app.ui.seller

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.CustomSearchBar
import ui.components.EmptyState
import ui.components.user.UserInfoCard

@Composable
fun SellerRechargeTab(
        modifier: Modifier = Modifier,
        searchQuery: String,
        onSearchQueryChange: (String) -> Unit,
        onSearch: (String) -> Unit,
        response: AgentUserInfoResponse?,
        isLoading: Boolean,
        errorMessage: String?,
        isEmpty: Boolean,
        onRechargeUserClick: (AgentUserInfoResponse) -> Unit,
        onAvatarClick: (String) -> Unit,
        onShowToast: (String) -> Unit
) {
    // The message is read before the handler is built, so the lambda below only captures a plain
    // string.
    val emptySearchError = safeStringResource(R.string.agent_search_error_empty)

    // isBlank treats both "" and whitespace-only input such as "   " as empty, so either shows the
    // toast. Any other query is passed on untrimmed, so " abc " is searched with its spaces.
    val handleSearch = {
        if (searchQuery.isBlank()) {
            onShowToast(emptySearchError)
        } else {
            onSearch(searchQuery)
        }
        Unit
    }

    Column(
            modifier = modifier.fillMaxWidth().padding(top = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
        ) {
            val placeholderText = safeStringResource(R.string.agent_search_placeholder)
            // The keyboard search action and the text button beside the field both call
            // handleSearch, so the blank check applies to both.
            CustomSearchBar(
                    query = searchQuery,
                    onQueryChange = onSearchQueryChange,
                    modifier = Modifier.weight(1f),
                    placeholder = placeholderText,
                    onSearch = { handleSearch() }
            )
            Spacer(modifier = Modifier.width(8.dp))
            val searchText = safeStringResource(R.string.agent_search)
            // indication = null gives the text button no ripple. The interaction source is
            // remembered so the same instance survives recompositions.
            Text(
                    text = searchText,
                    fontSize = 16.sp,
                    color = Color(0xFF0FDF7E),
                    fontWeight = FontWeight.Medium,
                    modifier =
                            Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = handleSearch
                            )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The branch order sets precedence. Loading wins over an error, an error wins over
        // isEmpty, and the user row appears only when none of these holds. For example, isLoading
        // = true with an old response still set shows only the spinner. With no flags and a null
        // response, nothing is drawn, as before a first search.
        when {
            isLoading -> {
                Box(
                        modifier = Modifier.fillMaxWidth().height(80.dp),
                        contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color(0xFF0FDF7E),
                            strokeWidth = 2.dp
                    )
                }
            }
            // The null check smart-casts errorMessage to String, so it can be passed straight to
            // Text.
            errorMessage != null -> {
                Text(
                        text = errorMessage,
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        modifier = Modifier.padding(vertical = 8.dp)
                )
            }
            isEmpty -> {
                EmptyState(modifier = Modifier.fillMaxWidth())
            }
            response != null -> {
                Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping the avatar reports only response.userId, while the recharge button
                    // hands the whole response to the caller.
                    UserInfoCard(
                            modifier = Modifier.weight(1f),
                            avatarUrl = response.avatarUrl,
                            avatarSize = 48.dp,
                            nickname = response.nickname,
                            levelConfig = response.level,
                            userCode = response.userCode,
                            onAvatarClick = { onAvatarClick(response.userId) }
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    val rechargeText = safeStringResource(R.string.agent_recharge_button)
                    // The button keeps at least 80dp width at a fixed 30dp height, so a longer
                    // label widens it instead of shrinking the card, which takes the remaining
                    // weight.
                    CustomButton(
                            text = rechargeText,
                            onClick = { onRechargeUserClick(response) },
                            modifier = Modifier.widthIn(min = 80.dp).height(30.dp),
                            variant = ButtonStyle.CONFIRM,
                            size = ComponentSize.SMALL,
                            fontSize = 12.sp
                    )
                }
            }
            else -> {}
        }
    }
}

@Preview
@Composable
fun SellerRechargeTabPreview() {
    BiuTheme {
    }
}
