/*
 * Declares the Retrofit endpoints for the current user's account: profile and info, visits,
 * follows and friends, block list, backpack and wearing, medals, reports and feedback, wallet
 * records, payment setup and crystal withdrawals. Every method is a suspend call returning a
 * Retrofit Response around an ApiResponse envelope, so callers check the HTTP status first and
 * then the envelope. All but getReportTypes use POST, and methods without a parameter post no
 * body. The withdrawal calls (preview, apply, detail, confirm, dispute) are separate requests;
 * this interface imposes no order among them. setPointPayment takes an untyped map, so its keys
 * and values are not checked at compile time.
 */
package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.request.agent.WithdrawConfirmRequest
import com.dratera.biubiuclubchat.data.request.agent.WithdrawDetailRequest
import com.dratera.biubiuclubchat.data.request.agent.WithdrawDisputeRequest
import com.dratera.biubiuclubchat.data.request.agent.WithdrawRecordRequest
import com.dratera.biubiuclubchat.data.request.bag.BagRequest
import com.dratera.biubiuclubchat.data.request.bag.WearRequest
import com.dratera.biubiuclubchat.data.request.contact.UserFriendRequest
import com.dratera.biubiuclubchat.data.request.contact.VisitorRequest
import com.dratera.biubiuclubchat.data.request.medal.MedalDetailRequest
import com.dratera.biubiuclubchat.data.request.medal.MedalWallRequest
import com.dratera.biubiuclubchat.data.request.setting.ChangePasswordRequest
import com.dratera.biubiuclubchat.data.request.setting.FeedbackRequest
import com.dratera.biubiuclubchat.data.request.user.BlockListRequest
import com.dratera.biubiuclubchat.data.request.user.BlockRequest
import com.dratera.biubiuclubchat.data.request.user.CollectionDecorationsRequest
import com.dratera.biubiuclubchat.data.request.user.CollectionStatsRequest
import com.dratera.biubiuclubchat.data.request.user.ReportRequest
import com.dratera.biubiuclubchat.data.request.user.UnblockRequest
import com.dratera.biubiuclubchat.data.request.user.UpdateUserInfoRequest
import com.dratera.biubiuclubchat.data.request.user.UserDressBatchRequest
import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.data.request.wallet.ExchangeCoinRequest
import com.dratera.biubiuclubchat.data.request.wallet.PointPaymentListRequest
import com.dratera.biubiuclubchat.data.request.wallet.PointWithdrawApplyRequest
import com.dratera.biubiuclubchat.data.request.wallet.PointWithdrawPreviewRequest
import com.dratera.biubiuclubchat.data.request.wallet.WalletRecordRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.agent.WithdrawDetailResponse
import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import com.dratera.biubiuclubchat.data.response.bag.BagCategoryItem
import com.dratera.biubiuclubchat.data.response.bag.BagItem
import com.dratera.biubiuclubchat.data.response.contact.UserFriendResponse
import com.dratera.biubiuclubchat.data.response.contact.VisitorResponse
import com.dratera.biubiuclubchat.data.response.medal.MedalDetailInfo
import com.dratera.biubiuclubchat.data.response.medal.MedalWallResponse
import com.dratera.biubiuclubchat.data.response.profile.ProfileResponse
import com.dratera.biubiuclubchat.data.response.user.BlockedUserWrapper
import com.dratera.biubiuclubchat.data.response.user.CollectionDecorationListResponse
import com.dratera.biubiuclubchat.data.response.user.CollectionStatsResponse
import com.dratera.biubiuclubchat.data.response.user.ReportTypeResponse
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.data.response.wallet.PaymentCountryInfo
import com.dratera.biubiuclubchat.data.response.wallet.PointConfigResponse
import com.dratera.biubiuclubchat.data.response.wallet.WalletFilterGroup
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse
import com.dratera.biubiuclubchat.data.response.wallet.WalletResponse
import com.dratera.biubiuclubchat.data.response.wallet.WithdrawPreviewResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 用户相关接口
 */
interface UserApiService {
    
    /**
     * 获取用户个人信息
     */
    @POST("/user/center")
    suspend fun getUserProfile(): Response<ApiResponse<ProfileResponse>>
    
    /**
     * 查询用户信息
     */
    @POST("/user/info")
    suspend fun getUserInfo(@Body request: UserInfoRequest): Response<ApiResponse<UserInfoResponse>>
    
    /**
     * 获取已访问
     */
    @POST("/user/visited")
    suspend fun getVisited(@Body request: VisitorRequest): Response<ApiResponse<VisitorResponse>>
    
    /**
     * 获取访客
     */
    @POST("/user/visitors")
    suspend fun getVisitors(@Body request: VisitorRequest): Response<ApiResponse<VisitorResponse>>
    
    /**
     * 修改用户信息
     */
    @POST("/user/edit/info")
    suspend fun updateUserInfo(@Body request: UpdateUserInfoRequest): Response<ApiResponse<Any>>
    
    /**
     * 获取默认头像
     */
    @POST("/user/defaultAvatars")
    suspend fun getDefaultAvatar(): Response<ApiResponse<List<String>>>
   
    /**
     * 加入黑名单
     */
    @POST("/user/block")
    suspend fun blockUser(@Body request: BlockRequest): Response<ApiResponse<Any>>
    
    /**
     * 获取黑名单
     */
    @POST("/user/block/list")
    suspend fun getBlockList(@Body request: BlockListRequest): Response<ApiResponse<List<BlockedUserWrapper>>>
    
    /**
     * 移出黑名单
     */
    @POST("/user/unblock")
    suspend fun unblockUser(@Body request: UnblockRequest): Response<ApiResponse<Any>>
    
    /**
     * 背包种类
     */
    @POST("/shopping/pack_wares_types")
    suspend fun getBagWaresTypes(): Response<ApiResponse<List<BagCategoryItem>>>
    
    /**
     * 背包商品
     */
    @POST("/user/backpack")
    suspend fun getBagWaresList(@Body request: BagRequest): Response<ApiResponse<List<BagItem>>>
    
    /**
     * 佩戴 取消佩戴
     */
    @POST("/user/wear")
    suspend fun wear(@Body request: WearRequest): Response<ApiResponse<Any>>
    
    /**
     * 获取勋章墙
     */
    @POST("/user/medals")
    suspend fun getMedalWall(@Body request: MedalWallRequest): Response<ApiResponse<MedalWallResponse>>
    
    /**
     * 获取勋章详情列表
     */
    @POST("/user/medal_info")
    suspend fun getMedalInfo(@Body request: MedalDetailRequest): Response<ApiResponse<List<MedalDetailInfo>>>
    
    /**
     * 获取举报类型
     */
    @GET("/user/report/types")
    suspend fun getReportTypes(): Response<ApiResponse<ReportTypeResponse>>
    
    /**
     * 发送举报
     */
    @POST("/user/report/send")
    suspend fun submitReport(@Body request: ReportRequest): Response<ApiResponse<Any>>
    
    /**
     * 提交反馈
     */
    @POST("/user/feedback")
    suspend fun submitFeedback(@Body request: FeedbackRequest): Response<ApiResponse<Any>>
    
    /**
     * 获取我的钱包
     */
    @POST("/user/wallet")
    suspend fun getMyWallet(): Response<ApiResponse<WalletResponse>>
   
    
    /**
     * 我的钱包-记录
     */
    @POST("/user/walletLog")
    suspend fun getMyStoreLog(@Body request: WalletRecordRequest): Response<ApiResponse<List<WalletRecordResponse>>>
    
    /**
     * 获取我的钱包-记录筛选
     */
    @POST("/user/walletLog/filters")
    suspend fun getWalletRecordFilters(): Response<ApiResponse<List<WalletFilterGroup>>>
    
    /**
     * Posts a ChangePasswordRequest to the payment password path. The reply is typed
     * ApiResponse<Any>, so callers can rely only on the envelope's status fields and not on a
     * typed payload. As with the other methods, a non-2xx reply comes back inside the Response
     * rather than being thrown, while a network failure is thrown from the suspend call.
     */
    @POST("/user/payment/password")
    suspend fun changeSecurityPassword(@Body request: ChangePasswordRequest): Response<ApiResponse<Any>>
    
    
    /**
     * 关注用户
     */
    @POST("/user/follow")
    suspend fun followUser(@Body request: UserFollowRequest): Response<ApiResponse<Any>>
    
    /**
     * 取消关注用户
     */
    @POST("/user/unfollow")
    suspend fun cancelFollowUser(@Body request: UserFollowRequest): Response<ApiResponse<Any>>
    
    /**
     * 获取用户收藏数量统计
     */
    @POST("/user/collections/stats")
    suspend fun getUserCollectionStats(@Body request: CollectionStatsRequest): Response<ApiResponse<CollectionStatsResponse>>
    
    /**
     * 获取用户收藏的装扮列表
     */
    @POST("/user/collections/decorations")
    suspend fun getUserCollectionDecorations(@Body request: CollectionDecorationsRequest): Response<ApiResponse<CollectionDecorationListResponse>>
    
    /**
     * 获取积分配置
     */
    @POST("/user/crystal_config")
    suspend fun getPointConfig(): Response<ApiResponse<PointConfigResponse>>
    
    /**
     * 获取用户货币国家列表
     */
    @POST("/user/currency/countries")
    suspend fun getCurrencyCountries(): Response<ApiResponse<List<PaymentCountryInfo>>>
    
    /**
     * 获取支付渠道列表
     */
    @POST("/user/payment/channels")
    suspend fun getPointPaymentList(@Body request: PointPaymentListRequest): Response<ApiResponse<List<PaymentChannel>>>
    
    
    /**
     * 兑换钻石
     */
    @POST("/user/exchange/diamond")
    suspend fun exchangeCoin(@Body request: ExchangeCoinRequest): Response<ApiResponse<Any>>
    
    /**
     * 设置支付方式
     */
    @POST("/user/payment/profile")
    suspend fun setPointPayment(@Body request: HashMap<String, Any>): Response<ApiResponse<Any>>
    
    /**
     * 获取用户提现记录
     */
    @POST("/user/crystal/withdraw_log")
    suspend fun getWithdrawLog(@Body request: WithdrawRecordRequest): Response<ApiResponse<List<WithdrawRecordResponse>>>
    
    /**
     * 用户提现详情
     */
    @POST("/user/withdrawal/detail")
    suspend fun getWithdrawDetail(@Body request: WithdrawDetailRequest): Response<ApiResponse<WithdrawDetailResponse>>
    
    /**
     * 提现预览
     */
    @POST("/user/withdrawal/preview")
    suspend fun pointWithdrawPreview(@Body request: PointWithdrawPreviewRequest): Response<ApiResponse<WithdrawPreviewResponse>>
    
    /**
     * 申请提现
     */
    @POST("/user/crystal/withdraw_apply")
    suspend fun pointWithdrawApply(@Body request: PointWithdrawApplyRequest): Response<ApiResponse<Any>>
    
    /**
     * 确认提现收款
     */
    @POST("/user/withdrawal/confirm")
    suspend fun withdrawConfirm(@Body request: WithdrawConfirmRequest): Response<ApiResponse<Any>>
    
    /**
     *提现： 申请争议
     */
    @POST("/user/withdrawal/dispute")
    suspend fun withdrawDispute(@Body request: WithdrawDisputeRequest): Response<ApiResponse<Any>>
    
    /**
     * 批量查询用户的装扮穿戴
     */
    @POST("/user/dress/info_batch")
    suspend fun getUserDressInfoBatch(@Body request: UserDressBatchRequest): Response<ApiResponse<Map<String, UserDressInfo>>>
    
    /**
     * 获取钱包历史记录
     */
    @POST("/user/history/walletLog")
    suspend fun getMyStoreHistoryLog(@Body request: WalletRecordRequest): Response<ApiResponse<List<WalletRecordResponse>>>
    
    /**
     * 获取好友列表
     */
    @POST("/user/friends")
    suspend fun getUserFriendList(@Body request: UserFriendRequest): Response<ApiResponse<UserFriendResponse>>
    
}
