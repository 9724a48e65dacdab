/*
 * Wraps user, social, medal, wallet and withdrawal endpoints of UserApiService, plus one
 * AgentApiService list, behind ApiCallExecutor, and hands callers the Result<ApiResponse<...>> it
 * produces. Some calls also update shared StateFlow caches as a side effect when the response
 * succeeds: own profile, own user info, wallet balance, point config, wallet filters and a
 * user-dress map. Clear and update methods reset or patch those caches directly. List screens get
 * Paging 3 Pager flows, and each flow builds a fresh paging source from the arguments it captured.
 * updateUserInfo needs a cached _myUserInfo userId before it can refresh, and
 * syncUserInfoToProfile only patches a profile that getUserProfile has already loaded.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.user.CollectionDecorationItem
import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.enum_.ReportTargetType
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.request.agent.WithdrawConfirmRequest
import com.dratera.biubiuclubchat.data.request.agent.WithdrawDetailRequest
import com.dratera.biubiuclubchat.data.request.agent.WithdrawDisputeRequest
import com.dratera.biubiuclubchat.data.request.contact.UserFriendRequest
import com.dratera.biubiuclubchat.data.request.medal.MedalDetailRequest
import com.dratera.biubiuclubchat.data.request.medal.MedalWallRequest
import com.dratera.biubiuclubchat.data.request.setting.ChangePasswordRequest
import com.dratera.biubiuclubchat.data.request.setting.FeedbackRequest
import com.dratera.biubiuclubchat.data.request.user.BlockRequest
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
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.agent.WithdrawDetailResponse
import com.dratera.biubiuclubchat.data.response.contact.UserFriendResponse
import com.dratera.biubiuclubchat.data.response.contact.Visitor
import com.dratera.biubiuclubchat.data.response.medal.MedalDetailInfo
import com.dratera.biubiuclubchat.data.response.medal.MedalWallResponse
import com.dratera.biubiuclubchat.data.response.profile.ProfileResponse
import com.dratera.biubiuclubchat.data.response.profile.UserProfile
import com.dratera.biubiuclubchat.data.response.user.CollectionStatsResponse
import com.dratera.biubiuclubchat.data.response.user.ReportTypeResponse
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.data.response.wallet.PaymentCountryInfo
import com.dratera.biubiuclubchat.data.response.wallet.PointConfigResponse
import com.dratera.biubiuclubchat.data.response.wallet.WalletFilterGroup
import com.dratera.biubiuclubchat.data.response.wallet.WalletResponse
import com.dratera.biubiuclubchat.data.response.wallet.WithdrawPreviewResponse
import com.dratera.biubiuclubchat.network.AgentApiService
import com.dratera.biubiuclubchat.network.UserApiService
import com.dratera.biubiuclubchat.repository.pagingsource.BlockedUserPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.CollectionDecorationPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.UserFriendPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.VisitorPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.WalletRecordPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.WalletRecordPagingSource2
import com.dratera.biubiuclubchat.repository.pagingsource.WithdrawRecordPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.WithdrawRecordPagingSource2
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.dratera.biubiuclubchat.data.response.agent.AgentTransferRecordResponse
import com.dratera.biubiuclubchat.data.response.user.BlockedUser
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse
import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * As a javax.inject Singleton, every injection point gets the same instance, so all of them see
 * and mutate the same caches. Each cache is a private MutableStateFlow exposed only through a
 * read-only StateFlow view.
 */
@Singleton
class UserWalletRepository @Inject constructor(
    private val userApiService: UserApiService,
    private val agentApiService: AgentApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * Set by getUserProfile on success and patched field by field in syncUserInfoToProfile. It is
     * null before the first load and again after clearUserProfileData.
     */
    private val _userProfile = MutableStateFlow<UserProfile?>(null)
    val userProfile: StateFlow<UserProfile?> = _userProfile.asStateFlow()

    /** 自己的完整资料缓存 */
    private val _myUserInfo = MutableStateFlow<UserInfoResponse?>(null)
    /**
     * Only ever holds a response whose isMyself is true. updateUserInfo reads its userId to decide
     * whether it can refetch after saving.
     */
    val myUserInfo: StateFlow<UserInfoResponse?> = _myUserInfo.asStateFlow()

    /** 钱包余额全局缓存 */
    private val _walletData = MutableStateFlow<WalletResponse?>(null)
    /**
     * Written by getMyWallet, updateWalletData and updateCoinBalance. Only clearWalletData resets
     * it; clearUserProfileData leaves it alone.
     */
    val walletData: StateFlow<WalletResponse?> = _walletData.asStateFlow()

    /** 积分配置缓存 */
    private val _pointConfig = MutableStateFlow<PointConfigResponse?>(null)
    /**
     * getPointConfig assigns the response data even when it is null, so a successful reply with no
     * data empties this cache. changeSecurityPassword patches it in place.
     */
    val pointConfig: StateFlow<PointConfigResponse?> = _pointConfig.asStateFlow()

    /** 钱包记录筛选项缓存 */
    private val _walletFilters = MutableStateFlow<List<WalletFilterGroup>?>(null)
    /**
     * Filled only by getWalletRecordFilters and reset only by clearWalletFiltersCache, so it
     * survives clearUserProfileData and clearWalletData.
     */
    val walletFilters: StateFlow<List<WalletFilterGroup>?> = _walletFilters.asStateFlow()

    /** 用户装扮信息缓存 */
    private val _userDressCache = MutableStateFlow<Map<String, UserDressInfo>>(emptyMap())
    /**
     * Keyed by whatever keys the batch endpoint returns. Entries are added or overwritten on each
     * successful batch and only dropped all at once by clearUserProfileData.
     */
    val userDressCache: StateFlow<Map<String, UserDressInfo>> = _userDressCache.asStateFlow()

    // 获取用户信息
    suspend fun getUserInfo(
        request: UserInfoRequest,
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<UserInfoResponse>> {
        // The optional checkPermission callback is handed straight to the executor. A failed
        // Result makes getOrNull null below, so no cache changes.
        val result = apiCallExecutor.execute(checkPermission = checkPermission) {
            userApiService.getUserInfo(request)
        }
        // 加载自己的资料时，把结果缓存到 _myUserInfo 与 _userProfile
        result.getOrNull()?.let { response ->
            val myInfo = response.data
            // All three checks must pass. Loading another user's info, or a reply that is
            // unsuccessful or has no data, returns the result without touching either cache.
            if (response.isSuccess && myInfo != null && myInfo.isMyself) {
                _myUserInfo.value = myInfo
                // _myUserInfo is set first, then the same object is pushed into the profile cache
                // and UserSessionStore.
                syncUserInfoToProfile(myInfo)
            }
        }
        return result
    }

    /**
     * 加载并缓存个人资料，结果通过 [userProfile] 暴露出去。
     */
    suspend fun getUserProfile(): Result<ApiResponse<ProfileResponse>> {
        val result = apiCallExecutor.execute {
            userApiService.getUserProfile()
        }
        // Only a successful reply with a non-null data.user replaces the cache. Any failure keeps
        // the previously cached profile.
        result.getOrNull()?.takeIf { it.isSuccess }?.data?.user?.let {
            _userProfile.value = it
        }
        return result
    }

    /**
     * Pass-through with no caching; each call hits the endpoint again.
     */
    suspend fun getReportTypes(): Result<ApiResponse<ReportTypeResponse>> =
        apiCallExecutor.execute {
            userApiService.getReportTypes()
        }

    suspend fun submitReport(
        type: ReportTargetType,
        userReportType: String? = null,
        reportType: String,
        target: String,
        img: String? = null
    ): Result<ApiResponse<Any>> =
        apiCallExecutor.execute {
            // 剥离图片URL前缀，只保留key
            val sanitizedImg = CdnImageUtils.getCdnKey(img) ?: img
            // The request is built inside the executor block, so any exception thrown while
            // building it happens within the execute call. A null img stays null, and an img for
            // which getCdnKey gives null is sent unchanged.
            val request = ReportRequest(
                type = type.value,
                userReportType = userReportType,
                reportType = reportType,
                target = target,
                img = sanitizedImg
            )
            userApiService.submitReport(request)
        }

    /**
     * The request is copied before execution, so the caller's FeedbackRequest keeps its original
     * imageUrl.
     */
    suspend fun submitFeedback(
        request: FeedbackRequest
    ): Result<ApiResponse<Any>> {
        // 剥离图片URL前缀，只保留key
        val sanitizedRequest = request.copy(
            imageUrl = CdnImageUtils.getCdnKey(request.imageUrl) ?: request.imageUrl
        )
        return apiCallExecutor.execute {
            userApiService.submitFeedback(sanitizedRequest)
        }
    }

    suspend fun getUserFriendList(
        type: Int,
        keyword: String = "",
        page: Int = 1,
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<UserFriendResponse>> =
        apiCallExecutor.execute(checkPermission = checkPermission) {
            // Arguments go into UserFriendRequest by position. The defaults ask for page 1 with an
            // empty keyword.
            userApiService.getUserFriendList(UserFriendRequest(type, keyword, page))
        }

    suspend fun followUser(
        request: UserFollowRequest,
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<Any>> =
        apiCallExecutor.execute(checkPermission = checkPermission) {
            // Neither follow nor unfollow adjusts the follower counts held in _userProfile; they
            // only change when user info is synced again.
            userApiService.followUser(request)
        }

    suspend fun cancelFollowUser(
        request: UserFollowRequest,
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<Any>> =
        apiCallExecutor.execute(checkPermission = checkPermission) {
            userApiService.cancelFollowUser(request)
        }

    suspend fun blockUser(request: BlockRequest): Result<ApiResponse<Any>> =
        apiCallExecutor.execute {
            // Blocking and unblocking leave every cache untouched.
            userApiService.blockUser(request)
        }

    suspend fun unblockUser(request: UnblockRequest): Result<ApiResponse<Any>> =
        apiCallExecutor.execute {
            userApiService.unblockUser(request)
        }

    /**
     * The returned Result is always the password call's own result, whatever happens to the point
     * config afterwards.
     */
    suspend fun changeSecurityPassword(request: ChangePasswordRequest): Result<ApiResponse<Any>> {
        val result = apiCallExecutor.execute {
            userApiService.changeSecurityPassword(request)
        }
        // 修改成功后标记已设置支付密码；无缓存时重新拉取配置
        if (result.getOrNull()?.isSuccess == true) {
            val current = _pointConfig.value
            if (current != null) {
                // Only isSetPayPwd is changed, to 1. If payPwdConfig itself is null, the safe call
                // keeps it null, so the flag is not recorded in that case.
                _pointConfig.value = current.copy(payPwdConfig = current.payPwdConfig?.copy(isSetPayPwd = 1))
            } else {
                // With no cached config, a full fetch is made instead. Its result is discarded,
                // and this suspends the caller until that fetch finishes.
                getPointConfig()
            }
        }
        return result
    }

    /**
     * Paging calls the factory again for each new generation, such as after refresh or invalidate,
     * so a new BlockedUserPagingSource is built every time.
     */
    fun getBlockListPager(): Flow<PagingData<BlockedUser>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { BlockedUserPagingSource(userApiService) }
        ).flow

    suspend fun getUserDressInfoBatch(
        itemIds: List<String>? = null,
        otherItemIds: List<String>? = null,
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<Map<String, UserDressInfo>>> {
        // Each list is joined with commas, so ["a","b"] becomes "a,b". A null list stays null, and
        // an empty list becomes an empty string.
        val request = UserDressBatchRequest(
            userIds = itemIds?.joinToString(","),
            imUserIds = otherItemIds?.joinToString(","),
        )
        val result = apiCallExecutor.execute(checkPermission = checkPermission) {
            userApiService.getUserDressInfoBatch(request)
        }
        // 更新缓存：将结果合并到已有缓存中
        result.getOrNull()?.takeIf { it.isSuccess }?.data?.let { dressInfoMap ->
            val currentCache = _userDressCache.value.toMutableMap()
            // putAll keeps existing entries and overwrites matching keys. For example, a cache {a}
            // merged with a result {a', b} gives {a', b}.
            currentCache.putAll(dressInfoMap)
            // A new map is assigned instead of mutating the old one, because StateFlow only emits
            // when the new value is not equal to the current one.
            _userDressCache.value = currentCache
        }
        return result
    }

    /**
     * type, page, start and cursorId are captured once, so every regenerated VisitorPagingSource
     * starts from these same values.
     */
    fun getVisitorsPager(
        type: Int,
        page: String? = null,
        start: String? = null,
        cursorId: String? = null
    ): Flow<PagingData<Visitor>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { VisitorPagingSource(userApiService, type, page, start, cursorId) }
        ).flow

    /**
     * keyword is fixed for the lifetime of this Pager; a new search needs a new call to this
     * method.
     */
    fun getUserFriendsPager(
        type: Int,
        keyword: String
    ): Flow<PagingData<UserFriend>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { UserFriendPagingSource(userApiService, type, keyword) }
        ).flow

    suspend fun getMyWallet(): Result<ApiResponse<WalletResponse>> {
        val result = apiCallExecutor.execute {
            userApiService.getMyWallet()
        }
        // 接口返回成功时，将余额数据写入全局缓存
        result.getOrNull()?.takeIf { it.isSuccess }?.data?.let {
            // A failed or unsuccessful response leaves the previous balance in place rather than
            // clearing it.
            _walletData.value = it
        }
        return result
    }

    /** 拉取积分配置并写入全局缓存。 */
    suspend fun getPointConfig(): Result<ApiResponse<PointConfigResponse>> {
        val result = apiCallExecutor.execute {
            userApiService.getPointConfig()
        }
        // Unlike the other cache writers, this one does not require non-null data before
        // assigning.
        result.getOrNull()?.takeIf { it.isSuccess }?.let {
            _pointConfig.value = it.data
        }
        return result
    }

    /**
     * 获取钱包记录筛选项，结果写入 [walletFilters] 全局缓存。
     */
    suspend fun getWalletRecordFilters(): Result<ApiResponse<List<WalletFilterGroup>>> {
        // This is the only call in this repository that passes silent = true to the executor.
        val result = apiCallExecutor.execute(silent = true) {
            userApiService.getWalletRecordFilters()
        }
        result.getOrNull()?.takeIf { it.isSuccess }?.data?.let {
            _walletFilters.value = it
        }
        return result
    }

    /** 清空钱包记录筛选项缓存。*/
    fun clearWalletFiltersCache() {
        // Only this method resets the filter cache; it is not part of clearUserProfileData or
        // clearWalletData.
        _walletFilters.value = null
    }

    suspend fun getPointPaymentList(
        agentUserId: String? = null,
        paymentChannel: Int,
        code: String? = null,
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<List<PaymentChannel>>> =
        apiCallExecutor.execute(checkPermission = checkPermission) {
            // PointPaymentListRequest receives agentUserId, paymentChannel and code by position.
            userApiService.getPointPaymentList(PointPaymentListRequest(agentUserId, paymentChannel, code))
        }

    suspend fun getMedalWall(userId: String): Result<ApiResponse<MedalWallResponse>> =
        apiCallExecutor.execute {
            // Medal calls are pass-throughs with no caching.
            userApiService.getMedalWall(MedalWallRequest(userId))
        }

    suspend fun getMedalInfo(
        medalId: String,
        userId: String
    ): Result<ApiResponse<List<MedalDetailInfo>>> =
        apiCallExecutor.execute {
            userApiService.getMedalInfo(MedalDetailRequest(medalId, userId))
        }

    suspend fun getWithdrawDetail(
        withdrawalOrderId: String? = null,
        storeLogId: String? = null
    ): Result<ApiResponse<WithdrawDetailResponse>> =
        apiCallExecutor.execute {
            // Both ids default to null and are forwarded to WithdrawDetailRequest as they are.
            userApiService.getWithdrawDetail(WithdrawDetailRequest(withdrawalOrderId, storeLogId))
        }

    suspend fun withdrawConfirm(withdrawalOrderId: String): Result<ApiResponse<Any>> =
        apiCallExecutor.execute(0) {
            // Like withdrawDispute, pointWithdrawApply and exchangeCoin, this passes 0 as the
            // first argument to execute.
            userApiService.withdrawConfirm(WithdrawConfirmRequest(withdrawalOrderId))
        }

    suspend fun withdrawDispute(withdrawalOrderId: String): Result<ApiResponse<Any>> =
        apiCallExecutor.execute(0) {
            userApiService.withdrawDispute(WithdrawDisputeRequest(withdrawalOrderId))
        }

    /**
     * The HashMap copy leaves the caller's map untouched. Any "id" key already present in params
     * is overwritten by the id argument.
     */
    suspend fun setPointPayment(
        id: String,
        params: Map<String, String> // 前端构建好的请求参数
    ): Result<ApiResponse<Any>> = apiCallExecutor.execute {
        // The params map is sent as the caller built it, with the account id added.
        userApiService.setPointPayment(HashMap<String, Any>(params).apply { put("id", id) })
    }

    /**
     * 积分提现提交申请。
     * @param agentUserId    代理用户ID
     * @param paymentId      资金账户ID
     * @param money          提现金额
     * @param password       支付密码
     * @param paymentChannel 支付渠道
     */
    suspend fun pointWithdrawApply(
        agentUserId: String? = null,
        paymentId: String,
        money: Float,
        password: String,
        paymentChannel: Int? = null,
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<Any>> =
        apiCallExecutor.execute(0, checkPermission, caller = "WithdrawFlow.pointWithdrawApply") {
            // The caller label is passed to the executor. Here money is a Float, while
            // pointWithdrawPreview takes it as a String.
            userApiService.pointWithdrawApply(
                PointWithdrawApplyRequest(agentUserId, paymentId, money, password, paymentChannel)
            )
        }

    /** 积分提现预览 */
    suspend fun pointWithdrawPreview(
        agentUserId: String? = null,
        paymentId: String,
        money: String,
        paymentChannel: Int? = null,
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<WithdrawPreviewResponse>> =
        apiCallExecutor.execute(checkPermission = checkPermission) {
            // Preview sends money as a String and adds no password, unlike pointWithdrawApply.
            userApiService.pointWithdrawPreview(
                PointWithdrawPreviewRequest(agentUserId, paymentId, money, paymentChannel)
            )
        }

    /**
     * Takes the same arguments as getWalletHistoryRecordsPager; only the paging source class
     * differs.
     */
    fun getWalletRecordsPager(
        recordType: String,
        category: String? = null,
        cursorId: String? = null,
        cursorTime: String? = null
    ): Flow<PagingData<WalletRecordResponse>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { WalletRecordPagingSource(userApiService, recordType, category, cursorId, cursorTime) }
        ).flow

    fun getWalletHistoryRecordsPager(
        recordType: String,
        category: String? = null,
        cursorId: String? = null,
        cursorTime: String? = null
    ): Flow<PagingData<WalletRecordResponse>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { WalletRecordPagingSource2(userApiService, recordType, category, cursorId, cursorTime) }
        ).flow

    /**
     * The cursor pair is captured once and reused by every regenerated source.
     */
    fun getWithdrawRecordsPager(
        type: String,
        cursorId: String? = null,
        cursorTime: String? = null
    ): Flow<PagingData<WithdrawRecordResponse>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { WithdrawRecordPagingSource(userApiService, type, cursorId, cursorTime) }
        ).flow

    /**
     * This is the only pager backed by agentApiService instead of userApiService.
     */
    fun getTransferRecordsPager(
        status: String? = null,
        createTimeRange: String? = null
    ): Flow<PagingData<AgentTransferRecordResponse>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { WithdrawRecordPagingSource2(agentApiService, status, createTimeRange) }
        ).flow

    suspend fun getCurrencyCountries(
        checkPermission: ((Int, String) -> ErrorHandling)? = null
    ): Result<ApiResponse<List<PaymentCountryInfo>>> =
        apiCallExecutor.execute(checkPermission = checkPermission) {
            // Pass-through with the optional permission callback; nothing is cached.
            userApiService.getCurrencyCountries()
        }

    suspend fun getDefaultAvatar(): Result<ApiResponse<List<String>>> =
        apiCallExecutor.execute {
            userApiService.getDefaultAvatar()
        }

    suspend fun updateUserInfo(request: UpdateUserInfoRequest): Result<ApiResponse<Any>> {
        // 剥离图片URL前缀，只保留key
        val strippedAvatarUrl = CdnImageUtils.getCdnKey(request.avatarUrl) ?: request.avatarUrl
        // Each image field falls back to its original value when getCdnKey yields null, so null
        // fields stay null.
        val strippedMicGif = CdnImageUtils.getCdnKey(request.micGif) ?: request.micGif
        // A null information stays null. Inside it, each of the five lists is mapped item by item,
        // and a null list stays null.
        val strippedInformation = request.information?.copy(
            everyday = request.information.everyday?.map { it.copy(image = CdnImageUtils.getCdnKey(it.image) ?: it.image) },
            hobby = request.information.hobby?.map { it.copy(image = CdnImageUtils.getCdnKey(it.image) ?: it.image) },
            travel = request.information.travel?.map { it.copy(image = CdnImageUtils.getCdnKey(it.image) ?: it.image) },
            pet = request.information.pet?.map { it.copy(image = CdnImageUtils.getCdnKey(it.image) ?: it.image) },
            append = request.information.append?.map { it.copy(image = CdnImageUtils.getCdnKey(it.image) ?: it.image) }
        )
        // Only the sanitized copy is sent; the caller's request object is left unchanged.
        val sanitizedRequest = request.copy(
            avatarUrl = strippedAvatarUrl,
            micGif = strippedMicGif,
            information = strippedInformation
        )
        // 错误码为 0 时拦截处理，其余不处理
        val result = apiCallExecutor.execute(
            checkPermission = { code, _ -> if (code == 0) ErrorHandling.INTERCEPT else ErrorHandling.NONE }
        ) {
            userApiService.updateUserInfo(sanitizedRequest)
        }
        // 保存成功后，重新拉取自己的资料
        result.getOrNull()?.takeIf { it.isSuccess }?.let {
            // The refresh depends on _myUserInfo already holding a non-blank userId. If own info
            // was never loaded, or was cleared, the caches stay stale after a successful save.
            val userId = _myUserInfo.value?.userId
            if (!userId.isNullOrBlank()) {
                // The refetch runs in the same coroutine, so the caller waits for it. Its result
                // is ignored, and the update's result is the one returned.
                getUserInfo(
                    request = UserInfoRequest(userId = userId)
                ) // 内部会更新_myUserInfo和_userProfile
            }
        }
        return result
    }

    /**
     * 清理登录用户个人信息缓存
     */
    fun clearUserProfileData() {
        // Wallet balance and wallet filters are not reset here; clearWalletData and
        // clearWalletFiltersCache handle those.
        _userProfile.value = null
        _myUserInfo.value = null
        _pointConfig.value = null
        _userDressCache.value = emptyMap()
    }

    /**
     * 清理钱包数据缓存
     */
    fun clearWalletData() {
        _walletData.value = null
    }

    /**
     * 直接替换钱包缓存数据。
     */
    fun updateWalletData(data: WalletResponse) {
        _walletData.value = data
    }

    /**
     * 更新钱包中的金币余额。
     */
    fun updateCoinBalance(balance: String) {
        // With no cached wallet, the new balance is dropped instead of creating a partial
        // WalletResponse.
        _walletData.value?.let {
            _walletData.value = it.copy(coinCount = balance)
        }
    }

    /**
     * 更新自己的 userInfo 缓存。
     */
    fun updateMyUserInfo(userInfo: UserInfoResponse) {
        // Info about another user is ignored entirely, so no cache changes for it.
        if (userInfo.isMyself) {
            _myUserInfo.value = userInfo
            syncUserInfoToProfile(userInfo)
        }
    }

    /**
     * 同步 UserInfoResponse 到 [_userProfile]，同时同步到 [UserSessionStore]（仅自己）。
     */
    fun syncUserInfoToProfile(userInfo: UserInfoResponse) {
        // UserSessionStore is written only for one's own info, while the profile patch below
        // depends only on matching userId.
        if (userInfo.isMyself) {
            UserSessionStore.nickname = userInfo.nickname
            UserSessionStore.avatarUrl = userInfo.avatarUrl
        }
        // If no profile is cached, or it belongs to a different userId, nothing is patched.
        _userProfile.value?.let { existing ->
            if (existing.userId == userInfo.userId) {
                // Only the listed fields are copied from userInfo; every other profile field keeps
                // its cached value.
                _userProfile.value = existing.copy(
                    nickname = userInfo.nickname,
                    avatarUrl = userInfo.avatarUrl,
                    userCode = userInfo.userCode,
                    realUserCode = userInfo.realUserCode,
                    fancyCodeConfig = userInfo.fancyCodeConfig,
                    avatarFrame = userInfo.avatarFrame,
                    followingCount = userInfo.followingCount,
                    fansCount = userInfo.fansCount,
                    friendCount = userInfo.friendCount,
                    visitors = userInfo.visitors,
                    guildId = userInfo.guildId,
                    role = userInfo.role,
                    wealthLevel = userInfo.wealthLevel,
                    charmLevel = userInfo.charmLevel
                )
            }
        }
    }

    /**
     * 金币兑换
     */
    suspend fun exchangeCoin(goodsId: String): Result<ApiResponse<Any>> =
        apiCallExecutor.execute(0) {
            // The wallet cache is not touched here; a new balance appears only after getMyWallet,
            // updateWalletData or updateCoinBalance.
            userApiService.exchangeCoin(
                ExchangeCoinRequest(goodsId = goodsId)
            )
        }

    /**
     * 获取用户某个收藏分类下已拥有的装扮列表
     */
    fun getUserCollectionDecorationsPager(
        userId: String,
        type: Int
    ): Flow<PagingData<CollectionDecorationItem>> =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = {
                CollectionDecorationPagingSource(userApiService, userId, type)
            }
        ).flow

    /**
     * 获取用户收藏统计
     */
    suspend fun getUserCollectionStats(
        userId: String
    ): Result<ApiResponse<CollectionStatsResponse>> =
        apiCallExecutor.execute {
            // Pass-through; collection stats are not cached.
            userApiService.getUserCollectionStats(CollectionStatsRequest(userId))
        }
}
