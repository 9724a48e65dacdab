/*
 * Wraps the agent network service in a singleton repository that keeps the latest agent balance,
 * permissions, per-type agent info and per-type withdrawal levels in StateFlows, and passes the
 * remaining agent calls straight through the call executor. Each fetch method runs its call and
 * writes the payload into the matching flow only when the outer Result succeeded, the response's
 * own success flag is true and data is present. It then hands the unchanged Result back to the
 * caller. The per-type getters derive one eagerly shared flow per AgentType from the map caches,
 * so UI code can observe a type before or after it is fetched. Clear methods reset the cached
 * values, and list screens get Pager flows whose factories build new paging sources.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.agent.AgentAddAmountRequest
import com.dratera.biubiuclubchat.data.request.agent.AgentTransferAmountRequest
import com.dratera.biubiuclubchat.data.request.agent.AgentUserInfoRequest
import com.dratera.biubiuclubchat.data.request.agent.AvailableOrderRequest
import com.dratera.biubiuclubchat.data.request.agent.ChildListRequest
import com.dratera.biubiuclubchat.data.request.agent.ClaimOrderRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollCompleteRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollDetailRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollListRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollReissueRequest
import com.dratera.biubiuclubchat.data.request.agent.PayrollRejectRequest
import com.dratera.biubiuclubchat.data.request.agent.PointToCoinRequest
import com.dratera.biubiuclubchat.data.request.agent.SellerInfoRequest
import com.dratera.biubiuclubchat.data.request.agent.SetSellerInfoRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentBalanceResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentPermissionResponse
import com.dratera.biubiuclubchat.data.response.agent.LevelInfo
import com.dratera.biubiuclubchat.network.AgentApiService
import com.dratera.biubiuclubchat.repository.pagingsource.AgentChargeRecordPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.AvailableOrderPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.ChildAgentPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.PayrollListPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.WithdrawRecordPagingSource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, every injected user shares the same caches, so a fetch on one screen updates
 * flows observed on another.
 */
@Singleton
class AgentRepository @Inject constructor(
    private val agentApiService: AgentApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    // 各身份权限
    private val _agentPermission = MutableStateFlow<AgentPermissionResponse?>(null)
    /**
     * Read-only view of the permissions; it stays null until a successful getAgentPermission and
     * returns to null after clearAgentPermission.
     */
    val agentPermission: StateFlow<AgentPermissionResponse?> = _agentPermission.asStateFlow()// 账户余额
    private val _agentBalance = MutableStateFlow<AgentBalanceResponse?>(null)
    /**
     * Holds the last successful balance; failed or data-less responses leave the previous value in
     * place.
     */
    val agentBalance: StateFlow<AgentBalanceResponse?> = _agentBalance.asStateFlow()
    // 各身份信息
    private val _agentInfoCache = MutableStateFlow<Map<AgentType, AgentInfoResponse>>(emptyMap())
    /**
     * Holds at most one info entry per AgentType, replaced whole on each successful fetch of that
     * type.
     */
    val agentInfoCache: StateFlow<Map<AgentType, AgentInfoResponse>> = _agentInfoCache.asStateFlow()
    /**
     * Entries stay for the repository's life: each flow mirrors the cache, also after a clear.
     */
    private val agentInfoFlows = mutableMapOf<AgentType, StateFlow<AgentInfoResponse?>>()
    // 提现级别
    private val _agentLevelsCache = MutableStateFlow<Map<AgentType, LevelInfo>>(emptyMap())
    /**
     * Entries stay for the repository's life: each flow mirrors the cache, also after a clear.
     */
    private val agentLevelsFlows = mutableMapOf<AgentType, StateFlow<LevelInfo?>>()


    /**
     * 获取代理余额
     */
    suspend fun getAgentQuota(): Result<ApiResponse<AgentBalanceResponse>> {
        // The executor's Result is returned as-is, so callers still see failures and server-side
        // error codes even though the cache ignores them.
        val result = apiCallExecutor.execute { agentApiService.getAgentQuota() }
        if (result.isSuccess) {
            val response = result.getOrNull()
            // Both checks matter: a transport success can still carry a server failure flag, and a
            // success with null data would otherwise overwrite the cached balance with nothing.
            if (response?.isSuccess == true && response.data != null) {
                _agentBalance.value = response.data
            }
        }
        return result
    }

    /**
     * 清除余额数据
     */
    fun clearAgentBalance() {
        // Collectors of agentBalance see null right away; only a later successful getAgentQuota
        // fills it again.
        _agentBalance.value = null
    }

    /**
     * 获取代理权限
     */
    suspend fun getAgentPermission(): Result<ApiResponse<AgentPermissionResponse>> {
        val result = apiCallExecutor.execute { agentApiService.getAgentPermission() }
        if (result.isSuccess) {
            val response = result.getOrNull()
            if (response?.isSuccess == true && response.data != null) {
                // Same update rule as the balance: only a successful response with data replaces
                // the stored permissions.
                _agentPermission.value = response.data
            }
        }
        return result
    }

    /**
     * 清除代理权限数据
     */
    fun clearAgentPermission() {
        _agentPermission.value = null
    }

    /**
     * 获取代理信息
     */
    suspend fun getAgentInfo(type: AgentType): Result<ApiResponse<AgentInfoResponse>> {
        // The type is sent as its raw value inside SellerInfoRequest, the same request shape used
        // for the level lookup.
        val result = apiCallExecutor.execute { agentApiService.getAgentInfo(SellerInfoRequest(type.value)) }
        if (result.isSuccess) {
            val response = result.getOrNull()
            if (response?.isSuccess == true && response.data != null) {
                val currentCache = _agentInfoCache.value
                // Assigning a new map rather than mutating the old one is what makes the StateFlow
                // emit. For example, a cache {A→x} becomes {A→x, B→y} after fetching B, and a
                // refetch of A replaces only A's entry. If the new map equals the old one,
                // StateFlow emits nothing.
                _agentInfoCache.value = currentCache + (type to response.data)
            }
        }
        return result
    }

    /**
     * 获取代理信息
     */
    fun getAgentInfoFlow(agentType: AgentType): StateFlow<AgentInfoResponse?> {
        // getOrPut returns the same flow for repeated calls with one type, so callers share a
        // single derived flow instead of each building one.
        return agentInfoFlows.getOrPut(agentType) {
            // Each emission of the whole cache is reduced to this type's entry, so the flow yields
            // null until that type has been fetched or after a clear. Sharing starts eagerly and
            // the initial value is read from the current cache, so the flow's value is already
            // correct on first read, before any mapped emission arrives.
            agentInfoCache.map {
                it[agentType]
            }.stateIn(
                CoroutineScope(Dispatchers.Default),
                SharingStarted.Eagerly,
                _agentInfoCache.value[agentType]
            )
        }
    }

    /**
     * 清除代理信息
     */
    fun clearAgentInfo() {
        _agentInfoCache.value = emptyMap()
        // Flows handed out earlier keep mirroring the cache and will emit null for every type. They
        // are kept, so a later getAgentInfoFlow call starts no second eager collection.
    }

    /**
     * 获取提现级别信息（带缓存）
     */
    suspend fun getAgentLevels(type: AgentType): Result<ApiResponse<LevelInfo>> {
        val result = apiCallExecutor.execute { agentApiService.getAgentLevels(SellerInfoRequest(type.value)) }
        if (result.isSuccess) {
            val response = result.getOrNull()
            if (response?.isSuccess == true && response.data != null) {
                val currentCache = _agentLevelsCache.value
                // Same copy-and-add update as the info cache, keyed by the requested type; levels
                // stored for other types are untouched.
                _agentLevelsCache.value = currentCache + (type to response.data)
            }
        }
        return result
    }

    /**
     * 获取提现级别信息 Flow
     */
    fun getAgentLevelsFlow(agentType: AgentType): StateFlow<LevelInfo?> {
        // One level flow per type is created lazily and reused; because sharing is eager, its
        // value follows the cache even while nobody collects it.
        return agentLevelsFlows.getOrPut(agentType) {
            _agentLevelsCache.map { cache ->
                cache[agentType]
            }.stateIn(
                CoroutineScope(Dispatchers.Default),
                SharingStarted.Eagerly,
                _agentLevelsCache.value[agentType]
            )
        }
    }

    /**
     * 加载提现级别信息（优先使用缓存）
     */
    suspend fun loadAgentLevelsIfNeeded(type: AgentType) {
        // A cached entry for the type skips the network. The fetch result is discarded, so on
        // failure the entry stays absent and the next call tries again. Example: with type A
        // cached and B not, calling for B fetches, while calling for A returns immediately.
        val cached = _agentLevelsCache.value[type]
        if (cached == null) {
            getAgentLevels(type)
        }
    }

    /**
     * 清除提现级别缓存
     */
    fun clearAgentLevels() {
        // Clearing also makes loadAgentLevelsIfNeeded fetch again for every type.
        _agentLevelsCache.value = emptyMap()
        // Level flows returned before this call now emit null; later calls get the same flows.
    }

    /**
     * 设置用户信息
     */
    suspend fun setSellerInfo(type: AgentType, set: Set<String>? = null, name: String? = null, level: Int? = null, remark: String? = null):Result<ApiResponse<Any?>> {
        // Selected values are joined with commas in the set's iteration order, e.g. {"a","b"}
        // becomes "a,b"; a null set sends null, as do the other unset arguments.
        val value = set?.joinToString(",")
        val request = SetSellerInfoRequest(type.value, value, name, level, remark)
        // Nothing is cached here; the stored info for this type changes only when getAgentInfo
        // runs again afterward.
        return apiCallExecutor.execute { agentApiService.setAgentInfo(request) }
    }

    // 搜索用户
    suspend fun searchUser(userCode: String) = apiCallExecutor.execute { agentApiService.searchUser(AgentUserInfoRequest(userCode)) }
    // 转账
    suspend fun transferAmount(userCode: String, amount: Int) = apiCallExecutor.execute(0) { agentApiService.transferAmount(AgentTransferAmountRequest(userCode, amount)) }
    // 充值
    suspend fun rechargeUser(userCode: String, amount: Int) = apiCallExecutor.execute(0) { agentApiService.rechargeUser(AgentAddAmountRequest(userCode, amount)) }
    // 兑换
    suspend fun pointToCoin(point: Int) = apiCallExecutor.execute(0) { agentApiService.pointToCoin(PointToCoinRequest(point)) }
    // 用户打款列表
    suspend fun getPayrollList(startDate: String? = null, endDate: String? = null, status: String? = null,keyword: String? = null,page: Int = 1) = apiCallExecutor.execute { agentApiService.getPayrollList(PayrollListRequest(status = status, orderNo = keyword, startDate = startDate, endDate = endDate, page = page)) }
    // 打款列表分页
    fun getPayrollListPager(startDate: String? = null, endDate: String? = null, status: String? = null,keyword: String? = null) = Pager(BasePagingConfig.default(), null) { PayrollListPagingSource(agentApiService, status = status, orderNo = keyword, startDate = startDate, endDate = endDate) }.flow
    // 打款列表详情
    suspend fun getPayrollDetail(withdrawalOrderId: String) = apiCallExecutor.execute { agentApiService.getPayrollDetail(PayrollDetailRequest(withdrawalOrderId)) }
    // 完成打款
    suspend fun payrollComplete(withdrawalOrderId: String, proofImg: String) = apiCallExecutor.execute(0) { agentApiService.payrollComplete(PayrollCompleteRequest(withdrawalOrderId, proofImg)) }
    // 拒绝打款
    suspend fun payrollReject(withdrawalOrderId: String, rejectId: String) = apiCallExecutor.execute(0) { agentApiService.payrollReject(PayrollRejectRequest(withdrawalOrderId, rejectId)) }
    // 重新打款
    suspend fun payrollReissue(withdrawalOrderId: String, reissueProofImgs: String) = apiCallExecutor.execute(0) { agentApiService.payrollReissue(PayrollReissueRequest(withdrawalOrderId, reissueProofImgs)) }
    // 打款拒绝列表
    suspend fun getPayrollMethods() = apiCallExecutor.execute { agentApiService.getPayrollMethods() }
    // 兑换比例
    suspend fun getPointToCoinList() = apiCallExecutor.execute { agentApiService.getPointToCoinList() }
    // 账户充值记录
    fun getAgentRechargeRecordsPager(startTime: String? = null, endTime: String? = null) = Pager(BasePagingConfig.default(), null) { AgentChargeRecordPagingSource(agentApiService, startTime, endTime) }.flow
    // 转账记录
    fun getAgentTransferRecordsPager(startTime: String? = null,endTime: String? = null) = Pager(BasePagingConfig.default(), null) { WithdrawRecordPagingSource2(agentApiService, startTime, endTime) }.flow
    // 下级代理
    suspend fun getChildList(level: Int? = null, keyword: String? = null, status: Int? = null, type: Int? = null, sortOrder: Int? = null, shopId: Int? = null, page: Int = 1) = apiCallExecutor.execute { agentApiService.getChildList(ChildListRequest(level, keyword, status, type, sortOrder, shopId, page)) }
    // 下级代理列表
    fun getChildListPager(level: Int? = null, keyword: String? = null, status: Int? = null, type: Int? = null, sortOrder: Int? = null, shopId: Int? = null) = Pager(BasePagingConfig.default(), null) { ChildAgentPagingSource(agentApiService, level, keyword, status, type, sortOrder, shopId) }.flow
    // 下级代理筛选项
    suspend fun getChildListFilters() = apiCallExecutor.execute { agentApiService.getChildListFilters() }
    // 可抢订单
    suspend fun getAvailableOrders(page: Int) = apiCallExecutor.execute { agentApiService.getAvailableOrders(AvailableOrderRequest(page)) }
    // 可抢订单列表
    fun getAvailableOrdersPager() = Pager(BasePagingConfig.default(), null) { AvailableOrderPagingSource(agentApiService) }.flow
    // 抢单操作
    suspend fun claimOrder(withdrawalOrderId: String) = apiCallExecutor.execute(0, { _, _ -> ErrorHandling.INTERCEPT }) { agentApiService.claimOrder(ClaimOrderRequest(withdrawalOrderId)) }

}
