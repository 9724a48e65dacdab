/*
 * Fetches the user's music list page by page, filtered by the keywords given when the source is
 * built.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.data.response.stream.UserMusicsResponse
import com.dratera.biubiuclubchat.data.request.stream.UserMusicsRequest
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * The first request field is always 0 and the keywords are passed unchanged; a null response gives
 * a null list.
 */
class UserMusicPagingSource(
    private val apiService: StreamApiService,
    private val keywords: String
) : BlockPagingSource<UserMusicsResponse, MusicItem>(
    block = { page ->
        UserMusicsRequest(
            0,
            page,
            keywords
        ).let { request ->
            apiService.getUserMusics(request)
        }
    },
    extractor = { it?.list }
)
