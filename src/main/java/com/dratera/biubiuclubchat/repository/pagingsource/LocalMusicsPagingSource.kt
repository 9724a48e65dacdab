/*
 * Pages local music search results: each page number goes with the keywords into a
 * LocalMusicsRequest, and only the list inside each LocalMusicsResponse is passed on as that
 * page's items.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.stream.LocalMusicsRequest
import com.dratera.biubiuclubchat.data.response.stream.LocalMusicsResponse
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * A null response makes the extractor return null instead of a list.
 */
class LocalMusicsPagingSource(
    private val apiService: StreamApiService,
    private val keywords: String
) : BlockPagingSource<LocalMusicsResponse, MusicItem>(
    block = { page ->
        apiService.getLocalMusics(LocalMusicsRequest(keywords, page))
    },
    extractor = { 
        it?.list
    }
)
