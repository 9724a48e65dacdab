/*
 * Loads the friend list page by page, building each request from the fixed type and keyword plus
 * the current page, then reading the response's list field.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.contact.UserFriendResponse
import com.dratera.biubiuclubchat.data.request.contact.UserFriendRequest
import com.dratera.biubiuclubchat.network.UserApiService

/**
 * Unlike the contact search, this class passes the keyword as it is, even when it is blank.
 */
class UserFriendPagingSource(
    private val apiService: UserApiService,
    private val type: Int,
    private val keyword: String
) : BlockPagingSource<UserFriendResponse, UserFriend>(
    block = { page ->
        UserFriendRequest(
            type,
            keyword,
            page
        ).let { request ->
            apiService.getUserFriendList(request)
        }
    },
    extractor = { it?.list }
)
