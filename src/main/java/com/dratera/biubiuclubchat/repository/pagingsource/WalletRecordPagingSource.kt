/*
 * Pages wallet store-log records. The block builds a request from the record type, the optional
 * filter, the time bounds and the page number. The API's list response is used directly as that
 * page's items.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.wallet.WalletRecordRequest
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse
import com.dratera.biubiuclubchat.network.UserApiService

/**
 * The filter and time bounds are passed as given, with no blank-to-null step. An empty string
 * therefore reaches the request as an empty string.
 */
@Suppress("UNCHECKED_CAST")
class WalletRecordPagingSource(
    private val userApiService: UserApiService,
    private val recordType: String,
    private val filter: String? = null,
    private val startTime: String? = null,
    private val endTime: String? = null
) : BlockPagingSource<List<WalletRecordResponse>, WalletRecordResponse>(
    block = { page ->
        userApiService.getMyStoreLog(
            WalletRecordRequest(
                type = recordType,
                filter = filter,
                startTime = startTime,
                endTime = endTime,
                page = page
            )
        )
    },
    extractor = { it }
)
