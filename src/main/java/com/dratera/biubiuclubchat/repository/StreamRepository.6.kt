package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.stream.HeartbeatRequest
import com.dratera.biubiuclubchat.data.request.stream.InvitePkRequest
import com.dratera.biubiuclubchat.data.request.stream.RoomBackgroundRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamConfigRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamInfoRequest
import com.dratera.biubiuclubchat.data.response.stream.HeartbeatResponse
import com.dratera.biubiuclubchat.data.response.stream.InvitePkResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomTagResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamConfigResponse
import com.dratera.biubiuclubchat.network.StreamApiService
import com.google.gson.JsonElement as i_2
import kotlinx.coroutines.flow.Flow

/**
 * 直播仓库
 */
class StreamRepository(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    /**
     * 获取房间背景列表
     */
    suspend fun getRoomBackgrounds(roomId: String): Result<RoomBackgroundResponse> {
        return apiCallExecutor.execute {
            streamApiService.getRoomBackgrounds(RoomBackgroundRequest(roomId))
        }
    }

    /**
     * 获取房间标签列表
     */
    suspend fun getRoomTags(): Result<List<RoomTagResponse>> {
        return apiCallExecutor.execute {
            streamApiService.getRoomTags()
        }
    }

    /**
     * 获取直播配置信息
     */
    suspend fun getStreamConfig(liveId: String): Result<StreamConfigResponse> {
        return apiCallExecutor.execute(showLoading = true) {
            streamApiService.getStreamConfig(StreamConfigRequest(liveId))
        }
    }

    /**
     * 获取直播信息
     */
    suspend fun getStreamInfo(uid: String): Result<i_2> {
        return apiCallExecutor.execute {
            streamApiService.getStreamInfo(StreamInfoRequest(uid))
        }
    }

    /**
     * 获取用户上麦歌曲列表
     */
    fun getUserMusicsPager(keywords: String): Flow<PagingData<UserMusicsResponse>> {
        // Each time the pager needs a paging source, such as after invalidation, the factory
        // builds a new one with the same keywords. A different search needs a new call.
        return Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = {
                UserMusicsPagerFactory(
                    streamApiService = streamApiService,
                    keywords = keywords
                )
            }
        ).flow
    }

    /**
     * 心跳
     */
    suspend fun heartbeat(liveId: String): Result<HeartbeatResponse> {
        // This call and getStreamConfig are the only ones here that pass showLoading = true to the
        // executor. The others use its default.
        return apiCallExecutor.execute(showLoading = true) {
            streamApiService.heartbeat(HeartbeatRequest(liveId))
        }
    }

    /**
     * PK界面 邀请僚机
     * @param userIds
     * userId 个人 userIds 多人主播
     */
    suspend fun invitePk(userIds: List<Long>, pkType: Int): Result<InvitePkResponse> {
        // A list of exactly one id is sent as a string in the request's first field. Any other
        // size, including an empty list, is sent as the userIds list instead.
        val request = if (userIds.size == 1) {
            InvitePkRequest(userIds.first().toString(), pkType = pkType)
        } else {
            InvitePkRequest(userIds = userIds, pkType = pkType)
        }
        return apiCallExecutor.execute {
            streamApiService.invitePk(request)
        }
    }

}
