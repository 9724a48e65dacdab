package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.task.ReceivePrizeRequest
import com.dratera.biubiuclubchat.data.request.task.TaskHistoryRequest
import com.dratera.biubiuclubchat.data.request.task.TaskListRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.task.ReceivePrizeResponse
import com.dratera.biubiuclubchat.data.response.task.TaskItem
import com.dratera.biubiuclubchat.data.response.task.TaskListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 任务相关接口
 */
interface TaskApiService {
    
    /**
     * 获取任务历史列表
     */
    @POST("/mission/history")
    suspend fun getTaskHistory(@Body request: TaskHistoryRequest): Response<ApiResponse<List<TaskItem>>>
    
    /**
     * 获取任务列表
     */
    @POST("/mission/list")
    suspend fun getTaskList(@Body request: TaskListRequest): Response<ApiResponse<TaskListResponse>>
    
    /**
     * 任务领取奖励
     */
    @POST("/mission/receive_prize")
    suspend fun receivePrize(@Body request: ReceivePrizeRequest): Response<ApiResponse<ReceivePrizeResponse>>
    
}
