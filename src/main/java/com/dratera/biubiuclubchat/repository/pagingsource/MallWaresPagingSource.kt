/*
 * Loads mall wares page by page, putting the channel and type filters unchanged into every
 * MallWaresRequest and using the returned list itself as the page's items.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.mall.MallWaresRequest
import com.dratera.biubiuclubchat.data.response.mall.MallItem
import com.dratera.biubiuclubchat.network.MallApiService

/**
 * Both filters default to null, so leaving them out sends null for each in the request.
 */
class MallWaresPagingSource(
    private val apiService: MallApiService,
    private val channel: String? = null,
    private val type: Int? = null
) : BlockPagingSource<List<MallItem>, MallItem>(
    block = { page ->
        apiService.getMallWaresList(
            MallWaresRequest(
                channel = channel,
                type = type,
                page = page
            )
        )
    },
    extractor = { it }
)
