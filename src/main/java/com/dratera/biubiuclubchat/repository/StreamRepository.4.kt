package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.stream.AnchorListRequest
import com.dratera.biubiuclubchat.data.request.stream.BoxConfigRequest
import com.dratera.biubiuclubchat.data.request.stream.CornerActionsRequest
import com.dratera.biubiuclubchat.data.request.stream.EnterIdleRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamEditRequest
import com.dratera.biubiuclubchat.data.response.stream.BoxConfigResponse
import com.dratera.biubiuclubchat.data.response.stream.CornerActionsResponse
import com.dratera.biubiuclubchat.data.response.stream.EmojiItem
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem
import com.dratera.biubiuclubchat.network.StreamApiService
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import kotlinx.coroutines.flow.Flow

/**
 * Wraps each StreamApiService call in apiCallExecutor so callers get a Result, and builds paging
 * flows for the list screens.
 */
class StreamRepository(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    private companion object

    // API 方法

    /**
     * 编辑直播间信息
     */
    suspend fun editRoom(request: StreamEditRequest): Result<Any?> {
        // 封面和背景图若能取到 CDN key，则以 key 替换原地址
        val filteredRequest = request.copy(
            cover = CdnImageUtils.getCdnKey(request.cover) ?: request.cover,
            roomBackground = CdnImageUtils.getCdnKey(request.roomBackground) ?: request.roomBackground
        )

        return apiCallExecutor.execute {
            // Sends filteredRequest rather than request, so the server receives a CDN key wherever
            // one could be derived.
            streamApiService.editRoom(filteredRequest)
        }
    }

    /**
     * 进入空闲状态
     * @param liveId 直播间ID
     */
    suspend fun enterIdle(liveId: String): Result<Unit> {
        // Passes silent = true here and in getBoxConfig, unlike the other calls.
        return apiCallExecutor.execute(silent = true) {
            streamApiService.enterIdle(EnterIdleRequest(liveId))
        }
    }

    /**
     * 获取好友主播列表
     * @param keywords 搜索关键词
     * @param page 页码
     */
    suspend fun friendsAnchors(keywords: String, page: Int): Result<List<PkAnchorItem>> {
        return apiCallExecutor.execute {
            // Keywords and page are passed through unchanged.
            streamApiService.friendsAnchors(AnchorListRequest(keywords = keywords, page = page))
        }
    }

    /**
     * 获取直播间观众列表 Pager
     */
    fun getAudiencePager(roomId: String): Flow<PagingData<*>> {
        // Pager calls this factory again on every refresh or invalidation, because a PagingSource
        // cannot be reused once invalidated; each generation gets a fresh audience source for the
        // same roomId.
        return Pager(BasePagingConfig.default()) {
            audiencePagingSource(roomId)
        }.flow
    }

    /**
     * 获取直播间黑名单列表 Pager
     */
    fun getBlacklistPager(roomId: String): Flow<PagingData<*>> {
        return Pager(BasePagingConfig.default()) {
            blacklistPagingSource(roomId)
        }.flow
    }

    /**
     * 获取宝箱配置
     */
    suspend fun getBoxConfig(roomId: String): Result<BoxConfigResponse> {
        return apiCallExecutor.execute(silent = true) {
            streamApiService.boxConfig(BoxConfigRequest(roomId))
        }
    }

    /**
     * 获取直播间角落操作按钮
     */
    suspend fun getCornerActions(): Result<CornerActionsResponse> {
        return apiCallExecutor.execute {
            streamApiService.getCornerActions(CornerActionsRequest.forRoom())
        }
    }

    /**
     * 获取表情包列表
     */
    suspend fun getEmojis(): Result<List<EmojiItem>> {
        return apiCallExecutor.execute {
            streamApiService.getEmojis()
        }
    }

    /**
     * 获取本地音乐列表 Pager
     */
    fun getLocalMusicsPager(keywords: String): Flow<PagingData<*>> {
        return Pager(BasePagingConfig.default()) {
            localMusicsPagingSource(keywords)
        }.flow
    }

}
