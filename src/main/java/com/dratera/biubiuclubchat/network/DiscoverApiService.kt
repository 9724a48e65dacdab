package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.contact.UserFriendRequest
import com.dratera.biubiuclubchat.data.request.match.HistoryRequest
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 发现模块 API 服务接口
 */
interface DiscoverApiService {

    /**
     * 收到点赞列表
     * POST /match/like/myself
     *
     * @param request 收到点赞列表请求
     * @return LikeMyselfResponse
     */
    @POST("/match/like/myself")
    suspend fun getLikeMyselfList(
        @Body request: UserFriendRequest
    ): Response<ApiResponse<LikeMyselfResponse>>

    /**
     * 推荐列表
     * POST /match/recommend/list
     *
     * @param request 推荐列表请求
     * @return 推荐用户列表响应
     */
    @POST("/match/recommend/list")
    suspend fun getRecommendList(
        @Body request: RecommendListRequest
    ): Response<ApiResponse<List<UserInfoResponse>>>

    /**
     * 喜欢按钮
     * POST /match/like/up
     *
     * @param request 喜欢请求
     * @return 喜欢响应
     */
    @POST("/match/like/up")
    suspend fun likeUser(
        @Body request: LikeRequest
    ): Response<ApiResponse<LikeResponse>>

    /**
     * 上报资料卡浏览
     * POST /match/profile/view
     */
    @POST("/match/profile/view")
    suspend fun reportProfileView(
        @Body request: ProfileViewRequest
    ): Response<ApiResponse<Any?>>

    /**
     * 奖励接口
     * POST /match/reward
     *
     * @param request 奖励请求
     */
    @POST("/match/reward")
    suspend fun rewardMatch(
        @Body request: RewardRequest
    ): Response<ApiResponse<Any?>>

    /**
     * 历史列表
     * POST /match/like/list
     *
     * @param request 历史列表请求
     * @return MatchUser 列表响应
     */
    @POST("/match/like/list")
    suspend fun getHistoryList(
        @Body request: HistoryRequest
    ): Response<ApiResponse<List<MatchUser>>>

    /**
     * 不喜欢按钮
     * POST /match/unlike
     *
     * @param request 不喜欢请求
     * @return 空响应
     */
    @POST("/match/unlike")
    suspend fun unlikeUser(
        @Body request: UnlikeRequest
    ): Response<ApiResponse<Any?>>

    /**
     * 基础配置
     * POST /match/recommend/options
     *
     * @return 基础配置响应
     */
    @POST("/match/recommend/options")
    suspend fun getRecommendOptions(): Response<ApiResponse<List<RecommendOptionsResponse>>>

    /**
     * 点赞数量
     * POST /match/like/count
     *
     * @return 点赞数量响应
     */
    @POST("/match/like/count")
    suspend fun getLikeCount(): Response<ApiResponse<LikeCountResponse>>
}
