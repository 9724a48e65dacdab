package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.enum_.ProfileViewEvent
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.match.LikeRequest
import com.dratera.biubiuclubchat.data.request.match.ProfileViewRequest
import com.dratera.biubiuclubchat.data.request.match.RecommendListRequest
import com.dratera.biubiuclubchat.data.request.match.RewardRequest
import com.dratera.biubiuclubchat.data.request.match.UnlikeRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.match.LikeCountResponse
import com.dratera.biubiuclubchat.data.response.match.LikeMyselfResponse
import com.dratera.biubiuclubchat.data.response.match.LikeResponse
import com.dratera.biubiuclubchat.data.response.match.MatchUser
import com.dratera.biubiuclubchat.data.response.match.RecommendOptionsResponse
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.network.DiscoverApiService
import com.dratera.biubiuclubchat.repository.pagingsource.DiscoverHistoryPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.LikeMyselfPagingSource
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 发现 / 推荐 / Like 领域仓库。
 */
@Singleton
class DiscoverRepository @Inject constructor(
    private val discoverApiService: DiscoverApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {

    // ============================================================
    //  1. 发现推荐历史
    // ============================================================
    fun getHistoryListPager(initialPage: Int = 1): Flow<PagingData<MatchUser>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { DiscoverHistoryPagingSource(discoverApiService, initialPage) },
        ).flow

    // ============================================================
    //  2. 喜欢我的
    // ============================================================
    fun getLikeMyselfListPager(
        keyword: String = "",
        onLoadDataSuccess: ((LikeMyselfResponse?) -> Unit)? = null,
    ): Flow<PagingData<MatchUser>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { LikeMyselfPagingSource(discoverApiService, keyword, onLoadDataSuccess) },
        ).flow

    /**
     * getLikeCount, like the other reads here, runs with the executor's defaults. The Result wraps
     * the ApiResponse, so callers unwrap both layers.
     */
    suspend fun getLikeCount(): Result<ApiResponse<LikeCountResponse>> =
        apiCallExecutor.execute {
            discoverApiService.getLikeCount()
        }

    // ============================================================
    //  3. 推荐列表 & 偏好选项
    // ============================================================
    suspend fun getRecommendList(
        page: Int = 1,
        filter: Map<String, Any>? = null,
    ): Result<ApiResponse<List<UserInfoResponse>>> =
        apiCallExecutor.execute {
            // page and filter go into the request unchanged, so a null filter stays null rather
            // than becoming an empty map.
            discoverApiService.getRecommendList(
                RecommendListRequest(page, filter),
            )
        }

    suspend fun getRecommendOptions(): Result<ApiResponse<List<RecommendOptionsResponse>>> =
        apiCallExecutor.execute {
            discoverApiService.getRecommendOptions()
        }

    // ============================================================
    //  4. Like / Unlike / 上报浏览事件 / Send Reward
    // ============================================================
    suspend fun likeUser(targetUserId: String): Result<ApiResponse<LikeResponse>> =
        apiCallExecutor.execute(maxRetries = 0) {
            // Unlike unlikeUser, which keeps the executor's default, the like call sets maxRetries
            // = 0. Change the two together only if like and unlike should match again.
            discoverApiService.likeUser(LikeRequest(targetUserId))
        }

    suspend fun unlikeUser(targetUserId: String): Result<ApiResponse<Any?>> =
        apiCallExecutor.execute {
            discoverApiService.unlikeUser(UnlikeRequest(targetUserId))
        }

    /**
     * 上报资料浏览事件。
     *
     * @param targetId 被查看用户 id
     * @param event    上报事件类型
     */
    suspend fun reportProfileView(
        targetId: String,
        event: ProfileViewEvent,
    ): Result<ApiResponse<Any?>> =
        apiCallExecutor.execute(maxRetries = 0, silent = true) {
            // The event is sent as its value field, not as the enum itself. This is the only call
            // here that sets silent = true, and like the other write calls it overrides maxRetries
            // to 0.
            discoverApiService.reportProfileView(
                ProfileViewRequest(targetId, event.value),
            )
        }

    /**
     * maxRetries = 0 and onBalanceNotEnough are both handed to the executor. With the default
     * null, no balance callback is supplied. When given, the callback receives an Int and an
     * optional String.
     */
    suspend fun rewardMatch(
        targetUserId: String,
        amount: Int,
        onBalanceNotEnough: ((Int, String) -> ErrorHandling?)? = null,
    ): Result<ApiResponse<Any?>> =
        apiCallExecutor.execute(
            maxRetries = 0,
            checkPermission = onBalanceNotEnough,
        ) {
            discoverApiService.rewardMatch(RewardRequest(targetUserId, amount))
        }
}
