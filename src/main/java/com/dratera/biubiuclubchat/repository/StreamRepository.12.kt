package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.MicRemarkRequest
import com.dratera.biubiuclubchat.data.request.stream.UnblockUserRequest
import com.dratera.biubiuclubchat.data.request.stream.UpdateChatSettingRequest
import com.dratera.biubiuclubchat.data.request.stream.UsePropRequest
import com.dratera.biubiuclubchat.data.request.stream.UserMicInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.WatchHistoryRequest
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * Each method sends its StreamApiService call through apiCallExecutor.execute.
 */
class StreamRepository(
    private val streamApiService: StreamApiService, // 直播API服务
    private val apiCallExecutor: ApiCallExecutor
) {

    /**
     * 取消禁言/拉黑用户
     * @param request 取消禁言/拉黑请求参数
     * @return API响应结果
     */
    suspend fun unblockUser(request: UnblockUserRequest) =
        apiCallExecutor.execute { streamApiService.unblockUser(request) }

    /**
     * 更新聊天设置
     * @param request 聊天设置请求参数
     * @return API响应结果
     */
    suspend fun updateChatSetting(request: UpdateChatSettingRequest) =
        apiCallExecutor.execute { streamApiService.updateChatSetting(request) }

    /**
     * 更新麦位备注
     * @param request 麦位备注请求参数
     * @return API响应结果
     */
    suspend fun updateMicRemark(request: MicRemarkRequest) =
        apiCallExecutor.execute { streamApiService.updateMicRemark(request) }

    /**
     * 使用道具
     * @param roomId 房间ID
     * @param propId 道具ID
     * @param useContent 使用内容
     * @return API响应结果
     */
    suspend fun useProp(roomId: String, propId: String, useContent: String) =
        apiCallExecutor.execute(0) {
            // Only this call passes 0 to execute; the others pass nothing. UsePropRequest takes
            // roomId, propId, useContent by position, and all three are Strings, so swapped
            // arguments would still compile.
            streamApiService.useProp(
                UsePropRequest(
                    roomId,
                    propId,
                    useContent
                )
            )
        }

    /**
     * 获取用户麦位信息
     * @param request 麦位信息请求参数
     * @return API响应结果
     */
    suspend fun userMicInfo(request: UserMicInfoRequest) =
        apiCallExecutor.execute { streamApiService.userMicInfo(request) }

    /**
     * 获取观看历史
     * @param page 页码
     * @param pageSize 每页数量
     * @param timeType 时间类型
     * @return API响应结果
     */
    suspend fun watchHistory(page: Int, pageSize: Int, timeType: Int) =
        apiCallExecutor.execute {
            // WatchHistoryRequest takes timeType first, then page and pageSize, which is not this
            // method's parameter order. All three are Int, so a wrong order would compile and
            // silently send the wrong values.
            streamApiService.watchHistory(
                WatchHistoryRequest(
                    timeType,
                    page,
                    pageSize
                )
            )
        }

    private companion object {
    }
}
