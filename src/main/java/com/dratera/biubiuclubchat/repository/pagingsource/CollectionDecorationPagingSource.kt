package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.user.CollectionDecorationListResponse
import com.dratera.biubiuclubchat.data.response.user.CollectionDecorationItem
import com.dratera.biubiuclubchat.data.request.user.CollectionDecorationsRequest
import com.dratera.biubiuclubchat.network.UserApiService

/**
 * 收藏装饰数据源
 */
class CollectionDecorationPagingSource(
    private val userApiService: UserApiService,
    private val userId: String,
    private val type: Int,
) : BlockPagingSource<CollectionDecorationListResponse, CollectionDecorationItem>(
        block = { page ->
            CollectionDecorationsRequest(
                userId,
                type,
                page,
            ).let { request ->
                userApiService.getUserCollectionDecorations(request)
            }
        },
        extractor = { it?.list },
    )
