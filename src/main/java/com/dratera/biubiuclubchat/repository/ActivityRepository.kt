/*
 * Fetches the activity lists from the activity API service, passing each call through the shared
 * ApiCallExecutor so callers get a Result instead of a raw response.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.activity.ActivityListRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.activity.ActivityResponse
import com.dratera.biubiuclubchat.data.response.activity.UserActivityResponse
import com.dratera.biubiuclubchat.network.ActivityApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActivityRepository @Inject constructor(
    private val apiService: ActivityApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * 获取活动列表
     */
    suspend fun getActivityList(): Result<ApiResponse<List<ActivityResponse>>> {
        return apiCallExecutor.execute {
            // Builds a new ActivityListRequest with its default values on every call, because
            // callers pass no filter.
            apiService.getActivityList(ActivityListRequest())
        }
    }
    
    /**
     * 获取用户活动列表
     */
    suspend fun getUserActivityList(): Result<ApiResponse<List<UserActivityResponse>>> {
        return apiCallExecutor.execute {
            // Sends the same default request, but to the user-specific activity endpoint.
            apiService.getUserActivityList(ActivityListRequest())
        }
    }
}
