/*
 * Searches users page by page; this API returns a bare list, so the extractor passes the response
 * through unchanged.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.contact.ContactSearchUserResponse
import com.dratera.biubiuclubchat.data.request.contact.ContactSearchUserRequest
import com.dratera.biubiuclubchat.network.ContactApiService

/**
 * A keyword that is empty or only whitespace is sent as null, so such a request carries no search
 * text.
 */
class ContactSearchPagingSource(
    private val apiService: ContactApiService,
    private val keyword: String
) : BlockPagingSource<List<ContactSearchUserResponse>, ContactSearchUserResponse>(
    block = { page ->
        ContactSearchUserRequest(
            keyword.ifBlank { null },
            page
        ).let { request ->
            apiService.searchUser(request)
        }
    },
    extractor = { it }
)
