/*
 * Wraps the contact endpoints for the chat check and the user search. The one-shot calls go
 * through ApiCallExecutor so each returns a Result. The paged search is exposed as a Flow from a
 * Pager, whose factory builds a fresh ContactSearchPagingSource each time the pager needs a new
 * source.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.contact.ChatCheckRequest
import com.dratera.biubiuclubchat.data.request.contact.ContactSearchUserRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.contact.ChatCheckResponse
import com.dratera.biubiuclubchat.data.response.contact.ContactSearchUserResponse
import com.dratera.biubiuclubchat.network.ContactApiService
import com.dratera.biubiuclubchat.repository.pagingsource.ContactSearchPagingSource
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 通讯录仓库
 */
@Singleton
class ContactRepository @Inject constructor(
    private val contactApiService: ContactApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    suspend fun chatCheck(imUserId: String): Result<ApiResponse<ChatCheckResponse>> {
        return apiCallExecutor.execute {
            contactApiService.chatCheck(ChatCheckRequest(imUserId))
        }
    }

    suspend fun searchUserList(username: String): Result<ApiResponse<List<ContactSearchUserResponse>>> {
        // Blank input such as "   " becomes null, so the request carries no keyword instead of
        // whitespace.
        val sanitized = username.takeIf { it.isNotBlank() }
        // This call always asks for page 1 only, with no way to fetch later pages.
        val body = ContactSearchUserRequest(
            keyword = sanitized,
            page = 1
        )
        return apiCallExecutor.execute {
            contactApiService.searchUser(body)
        }
    }

    /**
     * Unlike searchUserList, the keyword is passed to the paging source unchanged, blank or not.
     */
    fun searchUserPager(keyword: String): Flow<PagingData<ContactSearchUserResponse>> {
        return Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = {
                ContactSearchPagingSource(contactApiService, keyword)
            }
        ).flow
    }
}
