/*
 * Loads one room's red packet history page by page: BlockPagingSource passes each page number to
 * the block, and the returned list is used unchanged.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketListRequest
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketHistoryItem
import com.dratera.biubiuclubchat.network.RedPacketApiService
import app.ui.resources.AppLocalizer

// 用户获取红包领取历史记录
class RedPacketHistoryPagingSource (
    private val redPacketApiService: RedPacketApiService,
    private val roomId: String
): BlockPagingSource<List<RedPacketHistoryItem>, RedPacketHistoryItem>(
    block = { page ->
        if (roomId.isNotBlank()){
            // Every page request carries the same non-blank roomId.
            redPacketApiService.getRedPacketList(
                RedPacketListRequest(roomId = roomId, page = page)
            )
        }else{
            // A blank or whitespace-only roomId throws here, so the API is never called with it.
            throw IllegalArgumentException(AppLocalizer.getString(R.string.error_missing_param, "roomId"))
        }
    },
    { it }
)
