package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.network.MessageApiService
import com.dratera.biubiuclubchat.repository.pagingsource.SystemMessagePagingSource
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 官方消息仓库
 */
@Singleton
class OfficialMessageRepository @Inject constructor(
    private val messageApiService: MessageApiService
) {
    /**
     * 获取官方消息列表（分页）
     */
    fun getOfficialMessagePager(type: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { SystemMessagePagingSource(messageApiService, type) }
        ).flow
}
