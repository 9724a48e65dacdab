/*
 * Shows a bottom dialog where the user searches for people and invites them, titled for anchors or
 * agents according to state.target. The caller owns all data: it passes the paged search results,
 * a map of invited flags and a set of ids with pending requests, and gets user actions back
 * through callbacks. Typing goes only to onSearch while the field shows state.keywords, so the
 * caller must update state for the text to change. Each row's invite button stays disabled once
 * its user id is marked invited or is loading.
 */
package ui.components.guild

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.response.search.SingleSearchItem
import com.dratera.biubiuclubchat.viewmodel.guild.InviteDialogState
import com.dratera.biubiuclubchat.viewmodel.guild.InviteTarget
import ui.components.BiuContainer
import ui.components.ButtonStyle
import ui.components.CapsuleSearchField
import ui.components.ComponentSize
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.CustomTopBarIcon
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import ui.components.user.UserCodeBadge
import ui.components.user.UserInfoCard

/**
 * 邀请主播/客服弹窗 (使用 CustomBottomDialog)
 */
@Composable
fun InviteDialog(
    state: InviteDialogState,
    inviteItems: LazyPagingItems<SingleSearchItem>,
    inviteStates: Map<String, Boolean>,
    inviteLoading: Set<String>,
    onDismiss: () -> Unit,
    onSearch: (String) -> Unit,
    onInviteClick: (SingleSearchItem) -> Unit,
    onUserClick: (String) -> Unit,
    onShareClick: () -> Unit
) {
    // Only InviteTarget.Anchor gets the anchor title; any other target falls through to the agent
    // string.
    val title = if (state.target == InviteTarget.Anchor)
        SafeStringUtils.safeStringResource(R.string.guild_invite_anchor)
    else
        SafeStringUtils.safeStringResource(R.string.guild_invite_agent)

    // 本地化后的文本
    val invitedText = SafeStringUtils.safeStringResource(R.string.guild_invited)
    // Both button labels are resolved once, outside the list, so each row only picks between the
    // two strings.
    val inviteText = SafeStringUtils.safeStringResource(R.string.guild_invite)

    // The top bar's share icon calls onShareClick. Closing the dialog is reported through
    // onDismiss.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = title,
        topBarActions = { CustomTopBarIcon(R.drawable.icon_share, onClick = onShareClick) },
        content = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                Spacer(modifier = Modifier.height(12.dp))
                // The field's value comes from state.keywords, so what it shows depends on the
                // caller feeding each onSearch result back into state.
                CapsuleSearchField(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    value = state.keywords,
                    onValueChange = onSearch,
                    placeholder = SafeStringUtils.safeStringResource(R.string.guild_search_user_nickname)
                )
                Spacer(modifier = Modifier.height(6.dp))
                // 列表：用 BiuContainer 承载
                BiuContainer(
                    lazyPagingItems = inviteItems,
                    modifier = Modifier.fillMaxWidth().height(420.dp),
                    pullToRefreshEnabled = true,
                    showLoadingDelay = false,
                    emptyTextRes = R.string.guild_search_user_empty
                ) { pagingItems ->
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(0.dp)
                    ) {
                        // Rows are keyed by each item's listItemKey through keyProvider, so a
                        // row's composition follows its item when pages are inserted or refreshed.
                        items(pagingItems.itemCount, key = pagingItems.keyProvider { it.listItemKey }) { index ->
                            val item = pagingItems[index] ?: return@items
                            // A null slot, such as one whose page has not loaded, returns early
                            // and draws nothing. Otherwise the user id drives both state lookups
                            // below.
                            val uid = item.userId
                            // Comparing with true treats a missing id the same as false. For
                            // example, an empty inviteStates map labels every button with the
                            // invite text.
                            val invited = inviteStates[uid] == true
                            // Membership in inviteLoading marks a request for this user as still
                            // pending.
                            val loading = uid in inviteLoading

                            // 用户信息 + 邀请按钮
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onUserClick(uid) }
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Weight 1f gives the card whatever width the spacer and button
                                // leave. Taps elsewhere on the row open the user through
                                // onUserClick with the same uid.
                                UserInfoCard(
                                    modifier = Modifier.weight(1f),
                                    avatarUrl = item.avatarUrl,
                                    status = OnlineStatus.fromValue(item.isOnline),
                                    nickname = item.nickname,
                                    levelConfig = item.level,
                                    regionConfig = item.region,
                                    userCode = item.userCode
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                                // The label reflects only invited. A loading row therefore still
                                // shows the invite text but is disabled, so onInviteClick cannot
                                // fire twice for one pending id.
                                CustomButton(
                                    text = if (invited) invitedText else inviteText,
                                    onClick = { onInviteClick(item) },
                                    style = ButtonStyle.PRIMARY,
                                    size = ComponentSize.SMALL,
                                    enabled = !invited && !loading
                                )
                            }
                        }
                        // 加载更多
                        pagingLoadMoreList(pagingItems)
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    )
}

/** 邀请弹窗预览 */
@Composable
private fun InviteDialogPreview() {
    // The preview's theme wraps no content, so it renders an empty frame.
    MaterialTheme {
    }
}
