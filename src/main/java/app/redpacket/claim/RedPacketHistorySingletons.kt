/*
 * Renders the red packet history list from fixed in-memory data. A composable lambda builds four
 * history items, one each with the AVAILABLE, FINISHED, EXPIRED and CLAIMED statuses. It turns
 * them into a single static page of paging data and passes that to RedPacketHistoryContent. No id
 * is in the claimed set and every callback does nothing, so the list renders with no interaction
 * wired up.
 */
package app.redpacket.claim

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.data.enum_.RedPacketStatus
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketHistoryItem
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketHistoryUserInfo
import kotlinx.coroutines.flow.flowOf

/**
 * Because the lambda is a val of an object, it is created once and every caller gets the same
 * composable instance.
 */
internal object RedPacketHistorySingletons {
    /**
     * flowOf emits one PagingData built with PagingData.from. collectAsLazyPagingItems therefore
     * sees exactly these four items and has no source to load further pages from.
     */
    val historyListLambda: @Composable () -> Unit = {
        val items = listOf(
            RedPacketHistoryItem(
                id = "1",
                money = 200,
                status = RedPacketStatus.AVAILABLE.value,
                userInfo = RedPacketHistoryUserInfo(nickname = "Alex", avatarUrl = "001"),
            ),
            RedPacketHistoryItem(
                id = "2",
                money = 500,
                status = RedPacketStatus.FINISHED.value,
                userInfo = RedPacketHistoryUserInfo(nickname = "测试用户", avatarUrl = "002"),
            ),
            RedPacketHistoryItem(
                id = "3",
                money = 100,
                status = RedPacketStatus.EXPIRED.value,
                userInfo = RedPacketHistoryUserInfo(nickname = "小明", avatarUrl = "003"),
            ),
            RedPacketHistoryItem(
                id = "4",
                money = 888,
                status = RedPacketStatus.CLAIMED.value,
                userInfo = RedPacketHistoryUserInfo(nickname = "红包达人", avatarUrl = "004"),
            ),
        )
        val lazyItems = flowOf(PagingData.from(items)).collectAsLazyPagingItems()
        RedPacketHistoryContent(
            pagingItems = lazyItems,
            claimedRedPacketIds = emptySet(),
            onDismiss = {},
            onRedPacketClick = {},
            onRedPacketClaim = {},
        )
    }
}
