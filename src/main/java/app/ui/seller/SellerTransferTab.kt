/*
 * Shows a seller's user search and, for a found user, a button that starts a transfer. Every value
 * shown comes from the read-only ChildManagementState, and every change goes out through a
 * callback, so the caller owns the query and the search results. Typing goes out through
 * onSearchQueryChange. A search can be started from the keyboard action or from the green search
 * text, and both check the query first. The area below the search bar shows exactly one of four
 * outcomes, chosen in a fixed order of precedence.
 */
package app.ui.seller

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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.interaction.MutableInteractionSource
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

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.agent.ChildManagementState

import app.ui.theme.BiuTheme
import app.ui.resources.safeStringResource
import ui.components.user.UserInfoCard
import ui.components.CustomButton
import ui.components.CustomSearchBar
import ui.components.EmptyState
import ui.components.ButtonStyle
import ui.components.ComponentSize

/**
 * Stateless composable: it never changes state itself. The caller must feed the new query back
 * through state.searchQuery after onSearchQueryChange, or the typed text will not show up.
 */
@Composable
fun SellerTransferTab(
    modifier: Modifier = Modifier,
    state: ChildManagementState,
    onSearchQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onTransferClick: (AgentUserInfoResponse?) -> Unit,
    onAvatarClick: (String) -> Unit,
    onShowToast: (String) -> Unit
) {
    // Both strings are resolved during composition, so the click lambdas below only pass text that
    // is already resolved.
    val searchPlaceholder = safeStringResource(R.string.agent_search_placeholder)
    val searchEmptyError = safeStringResource(R.string.agent_search_error_empty)
    
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 搜索框
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier.weight(1f) makes the search bar take whatever width the Row has left after
            // the 8 dp gap and the search text.
            CustomSearchBar(
                query = state.searchQuery,
                onQueryChange = onSearchQueryChange,
                modifier = Modifier.weight(1f),
                placeholder = searchPlaceholder,
                onSearch = { 
                    if (state.searchQuery.isBlank()) {
                        // isBlank treats an empty query and a query of only whitespace the same
                        // way. For example, "   " shows the toast and searches nothing, while
                        // "123" calls onSearch("123").
                        onShowToast(searchEmptyError)
                    } else {
                        onSearch(state.searchQuery)
                    }
                }
            )

            // Gap between the search bar and the search text. The text after it is clickable with
            // indication = null, so tapping it shows no ripple.
            Spacer(modifier = Modifier.width(8.dp))

            // 搜索按钮 - 使用可点击的 Text
            Text(
                text = safeStringResource(R.string.agent_search),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF0FDF7E),
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (state.searchQuery.isBlank()) {
                            // Same blank check as the keyboard action, so both ways to search
                            // reject an empty query in the same way.
                            onShowToast(searchEmptyError)
                        } else {
                            onSearch(state.searchQuery)
                        }
                    }
                )
            )
        }
        
        // Fixed space between the search row and the result area.
        Spacer(modifier = Modifier.height(16.dp))
        
        // 搜索结果区域
        when {
            // The when takes the first true branch, so loading wins over an error, an error over
            // "not found", and "not found" over a result. If all four checks are false, for
            // example before any search, nothing is drawn below the search bar.
            state.isSearching -> {
                // 搜索中
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color(0xFF0FDF7E),
                        strokeWidth = 2.dp
                    )
                }
            }
            
            // Inside this branch, Kotlin's smart cast lets searchError go to Text as a non-null
            // String.
            state.searchError != null -> {
                // 显示错误信息
                Text(
                    text = state.searchError,
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                )
            }
            
            // Reached only when no search is running and there is no error. It shows the shared
            // empty placeholder instead of a message.
            state.searchEmpty -> {
                // 未找到用户
                EmptyState(
                    modifier = Modifier.fillMaxWidth()
                )
            }
            
            // Inside this branch searchResult is non-null. That lets its fields be read directly
            // and lets the same object go to onTransferClick and its userId go to onAvatarClick.
            state.searchResult != null -> {
                // 显示搜索结果
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 用户信息卡片
                    UserInfoCard(
                        userCode = state.searchResult.userCode,
                        levelConfig = state.searchResult.level,
                        avatarUrl = state.searchResult.avatarUrl,
                        nickname = state.searchResult.nickname,
                        modifier = Modifier.weight(1f),
                        avatarSize = 48.dp,
                        onAvatarClick = { 
                            onAvatarClick(state.searchResult.userId)
                        }
                    )
                    
                    // Gap between the user card, which takes the remaining width, and the transfer
                    // button, which is at least 80 dp wide.
                    Spacer(modifier = Modifier.width(12.dp))
                    
                    // 转账按钮
                    CustomButton(
                        text = safeStringResource(R.string.agent_quota_recharge),
                        onClick = {
                            onTransferClick(state.searchResult)
                        },
                        style = ButtonStyle.CONFIRM,
                        size = ComponentSize.SMALL,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .widthIn(min = 80.dp)
                            .height(30.dp)
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SellerTransferTabPreview() {
    BiuTheme {
        
    }
}
