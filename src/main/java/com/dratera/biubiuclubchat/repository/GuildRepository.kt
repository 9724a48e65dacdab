/*
 * Wraps the guild network API for the rest of the app: each suspend method sends one request
 * through ApiCallExecutor and returns its Result<ApiResponse<...>>, and each pager method builds a
 * Paging 3 Pager flow over a paging source that reads GuildApiService directly. The guild master
 * home response is also cached in memory as a StateFlow, tagged with the cycleTime it was fetched
 * for. Quitting or dissolving a guild clears that cache, and a successful guild info update
 * patches it in place. The V2 invite confirmations let code 5201 through as a success and turn the
 * response into an InviteConfirmResult.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.guild.CompetitionRankRequest
import com.dratera.biubiuclubchat.data.request.guild.CreateCompetitionRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildApplyDecisionRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildApplyRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildConvertToBdRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildDistStatsRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInfoRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInviteDistHandleRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInviteDistRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInviteHandleRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInviteRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildLevelRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildOnlineRoomsRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildRankPaginationRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildRemoveMemberRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildUpdateInfoRequest
import com.dratera.biubiuclubchat.data.request.guild.PrizePreviewRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.guild.CompetitionConfigResponse
import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankResponse
import com.dratera.biubiuclubchat.data.response.guild.CreateCompetitionResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildCollectResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildDistributionStatsResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildHomeInfoResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildInviteConfirmResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildLevelResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildMasterHomeResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildOnlineRoomResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry
import com.dratera.biubiuclubchat.data.response.guild.PrizePreviewItem
import com.dratera.biubiuclubchat.network.GuildApiService
import com.dratera.biubiuclubchat.repository.pagingsource.CompetitionHistoryPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.CompetitionRankPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.GuildApplyPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.GuildDistAgentPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.GuildMemberCenterPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.GuildMemberPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.GuildMemberRankPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.GuildRankPagingSource
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, this one instance holds the master home cache, so every caller that injects it
 * reads and clears the same data.
 */
@Singleton
class GuildRepository @Inject constructor(
    private val guildApiService: GuildApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {

    /**
     * 缓存的公会会长主页数据
     *
     * 使用 StateFlow 持有数据。
     * getGuildMasterHome 成功时写入，后续非强制刷新的调用优先返回缓存。
     * 调用 clearGuildMasterHomeCache 可手动触发下次强制刷新。
     */
    private val _guildMasterHome = MutableStateFlow<GuildMasterHomeResponse?>(null)
    /**
     * Records the cycleTime of the data held in _guildMasterHome. It is written only together with
     * a successful cache write, and clearing the cache leaves it as it is. A cache hit also
     * requires a non-null value, so a leftover cycle never causes a hit on its own.
     */
    private var guildMasterHomeCycle: Int? = null
    /**
     * Read-only view for observers. It emits null after clearGuildMasterHomeCache and a new object
     * after each successful fetch or patch.
     */
    val guildMasterHome: StateFlow<GuildMasterHomeResponse?> = _guildMasterHome.asStateFlow()

    // ==================== 个人成员管理 ====================

    suspend fun applyToGuild(guildId: String): Result<ApiResponse<Any>> {
        // The result is passed through unchanged, and the master home cache is not touched.
        return apiCallExecutor.execute {
            guildApiService.applyGuild(GuildApplyRequest(guildId))
        }
    }

    /**
     * Unlike confirmGuildInviteV2, this version gives code 5201 no special handling. Whatever
     * ApiCallExecutor does with that code by default reaches the caller as is.
     */
    suspend fun confirmGuildInvite(applyId: String, msgSeq: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.confirmGuildInvite(
                GuildInviteHandleRequest(applyId, msgSeq),
            )
        }
    }

    /**
     * totalConfirm is sent as the request's third field, 1 when true and 0 otherwise. The raw
     * response is then reduced to Accepted, NeedConfirmation or a failure by toInviteAcceptResult.
     */
    suspend fun confirmGuildInviteV2(
        applyId: String,
        msgSeq: String,
        totalConfirm: Boolean = false,
    ): Result<InviteConfirmResult> {
        return acceptInviteV2(isDist = false, applyId = applyId) {
            // The checkPermission hook maps code 5201 to TREAT_AS_SUCCESS and every other code to
            // NONE. toInviteAcceptResult depends on a 5201 response arriving inside a successful
            // Result so that it can read the response's data.
            apiCallExecutor.execute(
                checkPermission = { code, _ ->
                    if (code == 5201) ErrorHandling.TREAT_AS_SUCCESS
                    else ErrorHandling.NONE
                },
            ) {
                guildApiService.confirmGuildInvite(
                    GuildInviteHandleRequest(
                        applyId,
                        msgSeq,
                        if (totalConfirm) 1 else 0,
                    ),
                )
            }
        }
    }

    suspend fun rejectGuildInvite(applyId: String, msgSeq: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.rejectGuildInvite(
                GuildInviteHandleRequest(applyId, msgSeq),
            )
        }
    }

    suspend fun confirmDistInvite(applyId: String, msgSeq: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.confirmDistInvite(
                GuildInviteDistHandleRequest(applyId, msgSeq),
            )
        }
    }

    /**
     * Does the same as confirmGuildInviteV2, but uses the distributor request type and passes
     * isDist = true, which only changes the log lines.
     */
    suspend fun confirmDistInviteV2(
        applyId: String,
        msgSeq: String,
        totalConfirm: Boolean = false,
    ): Result<InviteConfirmResult> {
        return acceptInviteV2(isDist = true, applyId = applyId) {
            apiCallExecutor.execute(
                checkPermission = { code, _ ->
                    if (code == 5201) ErrorHandling.TREAT_AS_SUCCESS
                    else ErrorHandling.NONE
                },
            ) {
                guildApiService.confirmDistInvite(
                    GuildInviteDistHandleRequest(
                        applyId,
                        msgSeq,
                        if (totalConfirm) 1 else 0,
                    ),
                )
            }
        }
    }

    suspend fun rejectDistInvite(applyId: String, msgSeq: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.rejectDistInvite(
                GuildInviteDistHandleRequest(applyId, msgSeq),
            )
        }
    }

    suspend fun quitGuild(): Result<ApiResponse<Any>> {
        val result = apiCallExecutor.execute {
            guildApiService.quitGuild()
        }
        // The cache is cleared only when the call succeeded and the ApiResponse itself reports
        // success, so a network or business failure keeps the cached master home. getOrThrow
        // cannot throw here because isSuccess is checked first.
        if (result.isSuccess && result.getOrThrow().isSuccess) {
            clearGuildMasterHomeCache()
        }
        return result
    }

    /**
     * Makes a single request with the fixed second argument "1", instead of paging like
     * getGuildRankPager. This suits a one-shot search result list.
     */
    suspend fun searchGuildByKeyword(keyword: String): Result<ApiResponse<List<GuildRankEntry>>> {
        return apiCallExecutor.execute {
            guildApiService.getGuildRankPagination(
                GuildRankPaginationRequest(keyword, "1"),
            )
        }
    }

    /**
     * A null or blank keyword is sent to the paging source as null; for example, "  " becomes null
     * and "abc" stays "abc". Each call creates a new Pager, and the factory builds a new source
     * with the captured keyword on every invalidation.
     */
    fun getGuildRankPager(keyword: String?) = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = {
            GuildRankPagingSource(
                guildApiService,
                keyword.takeIf { !it.isNullOrBlank() },
            )
        },
    ).flow

    // ==================== 成员管理（会长） ====================

    fun getGuildMemberPager(keyword: String? = null, status: Int? = null) = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = {
            GuildMemberPagingSource(
                guildApiService,
                keyword,
                status,
            )
        },
    ).flow

    /**
     * keyword is passed on without the blank check used by the rank pager, so an empty string
     * reaches the paging source. When onTotalCount is invoked is decided by
     * GuildDistAgentPagingSource.
     */
    fun getGuildDistListPager(
        cycleType: Int,
        keyword: String? = null,
        onTotalCount: ((Int?) -> Unit)? = null,
    ) = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = {
            GuildDistAgentPagingSource(
                guildApiService,
                cycleType,
                keyword,
                onTotalCount,
            )
        },
    ).flow

    /**
     * keyword and status reach GuildApplyPagingSource unchanged, and a new source is built each
     * time the Pager invalidates.
     */
    fun getGuildApplyPager(keyword: String? = null, status: Int? = null) = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = {
            GuildApplyPagingSource(
                guildApiService,
                keyword,
                status,
            )
        },
    ).flow

    /**
     * The member and apply actions below do not touch the master home cache. A screen showing
     * cached stats must call getGuildMasterHome with forceRefresh to see their effect.
     */
    suspend fun removeGuildMember(userId: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.removeGuildMember(GuildRemoveMemberRequest(userId))
        }
    }

    suspend fun agreeGuildApply(applyId: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.agreeGuildApply(GuildApplyDecisionRequest(applyId))
        }
    }

    suspend fun rejectGuildApply(applyId: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.rejectGuildApply(GuildApplyDecisionRequest(applyId))
        }
    }

    suspend fun convertMemberToBd(userId: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.convertMemberToBd(GuildConvertToBdRequest(userId))
        }
    }

    // ==================== 代理管理（会长） ====================

    suspend fun inviteToGuild(userId: String): Result<ApiResponse<Any>> {
        // Only the invitation is sent here. The invitee's accept or reject goes through the
        // confirm and reject methods above.
        return apiCallExecutor.execute {
            guildApiService.inviteToGuild(GuildInviteRequest(userId))
        }
    }

    suspend fun inviteDistToGuild(userId: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            guildApiService.inviteDistToGuild(GuildInviteDistRequest(userId))
        }
    }

    suspend fun dissolveGuild(): Result<ApiResponse<Any>> {
        val result = apiCallExecutor.execute {
            guildApiService.dissolveGuild()
        }
        // Uses the same rule as quitGuild: the cache is dropped only when both the Result and the
        // ApiResponse report success.
        if (result.isSuccess && result.getOrThrow().isSuccess) {
            clearGuildMasterHomeCache()
        }
        return result
    }

    // ==================== 公会主页接口 ====================

    suspend fun getGuildMasterHome(cycleTime: Int, forceRefresh: Boolean = false): Result<ApiResponse<GuildMasterHomeResponse>> {
        // The cache is read once, so the check and the returned value use the same snapshot.
        val cached = _guildMasterHome.value
        // A cache hit requires the same cycleTime. A call for a different cycle fetches again.
        if (!forceRefresh && cached != null && guildMasterHomeCycle == cycleTime) {
            // A cache hit builds a local ApiResponse with code 1, message "success" and the cached
            // data, and makes no network call. For example, a call with cycle 7 fetches and
            // caches, a second call with 7 returns this wrapper, and a call with 8 fetches again.
            return Result.success(ApiResponse(1, "success", cached))
        }
        val result = apiCallExecutor.execute {
            guildApiService.getGuildMasterHome(GuildDistStatsRequest(cycleTime))
        }
        // The cache is replaced only when the response reports success and carries data. A failed
        // or empty refresh, even one made with forceRefresh, keeps the earlier data and its cycle.
        if (result.isSuccess) {
            val response = result.getOrNull()
            if (response?.isSuccess == true && response.data != null) {
                // The cycle is set alongside the value so that guildMasterHomeCycle always
                // describes the data now stored.
                guildMasterHomeCycle = cycleTime
                _guildMasterHome.value = response.data
            }
        }
        // The network result is returned whether or not it was cached, so callers still see
        // business errors.
        return result
    }

    /**
     * 清除缓存的公会会长主页数据
     *
     * 清除后下次访问时重新拉取最新数据。
     */
    fun clearGuildMasterHomeCache() {
        // Only the value is reset. guildMasterHomeCycle keeps its old number, but the non-null
        // check in getGuildMasterHome forces the next fetch anyway.
        _guildMasterHome.value = null
    }

    // ==================== 公会信息修改 ====================

    suspend fun updateGuildInfo(
        guildName: String? = null,
        introduction: String? = null,
        notification: String? = null,
    ): Result<ApiResponse<Any>> {
        // Parameters left null are sent as null in GuildUpdateInfoRequest. How the server treats
        // them depends on the server.
        val result = apiCallExecutor.execute {
            guildApiService.updateGuildInfo(
                GuildUpdateInfoRequest(
                    guildName,
                    introduction,
                    notification,
                )
            )
        }
        // After a confirmed success, the cache is patched locally instead of being fetched again,
        // so observers see the new texts without a further request.
        if (result.isSuccess && result.getOrThrow().isSuccess) {
            updateCachedGuildInfo(
                guildName = guildName,
                introduction = introduction,
                notification = notification,
            )
        }
        return result
    }

    /**
     * 更新缓存中的公会基础信息
     *
     * 将公会名称/简介/公告的变更同步到内存缓存中，为 null 的字段保持原值。
     */
    fun updateCachedGuildInfo(
        guildName: String? = null,
        introduction: String? = null,
        notification: String? = null,
    ) {
        // Does nothing when no master home is cached or it has no guildInfo. In that case the next
        // getGuildMasterHome call fetches fresh data anyway.
        val current = _guildMasterHome.value ?: return
        val info = current.guildInfo ?: return
        // Builds new copies, so StateFlow emits unless the result equals the current value.
        // Because null means "keep", a field cannot be cleared through this path; for example,
        // notification = "hi" with the others null changes only the notification.
        _guildMasterHome.value = current.copy(
            guildInfo = info.copy(
                guildName = guildName ?: info.guildName,
                introduction = introduction ?: info.introduction,
                notification = notification ?: info.notification,
            ),
        )
    }

    // ==================== 其他公会相关接口 ====================

    fun getGuildMemberRankPager() = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = {
            GuildMemberRankPagingSource(guildApiService)
        },
    ).flow

    suspend fun getGuildInfo(guildId: String): Result<ApiResponse<GuildHomeInfoResponse>> {
        return apiCallExecutor.execute {
            guildApiService.getGuildInfo(GuildInfoRequest(guildId))
        }
    }

    suspend fun getGuildOnlineRooms(guildId: String): Result<ApiResponse<List<GuildOnlineRoomResponse>>> {
        return apiCallExecutor.execute {
            guildApiService.getGuildOnlineRooms(GuildOnlineRoomsRequest(guildId))
        }
    }

    suspend fun getGuildCollect(): Result<ApiResponse<GuildCollectResponse>> {
        return apiCallExecutor.execute {
            guildApiService.getGuildCollect()
        }
    }

    /**
     * Sends the same request type as getGuildMasterHome but caches nothing, so each call goes to
     * the network.
     */
    suspend fun getGuildDistributionStats(cycleTime: Int): Result<ApiResponse<GuildDistributionStatsResponse>> {
        return apiCallExecutor.execute {
            guildApiService.getGuildDistributionStats(GuildDistStatsRequest(cycleTime))
        }
    }

    // ==================== 公会等级 ====================

    suspend fun getGuildLevel(cycleTime: Int): Result<ApiResponse<GuildLevelResponse>> {
        return apiCallExecutor.execute {
            guildApiService.getGuildLevel(GuildLevelRequest(cycleTime))
        }
    }

    // ==================== 职级成员信息接口 ====================

    fun getGuildMemberCenterPager(query: String? = null, startDateYmd: String? = null, endDateYmd: String? = null, onTotalCount: ((Int?) -> Unit)? = null) = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = {
            GuildMemberCenterPagingSource(
                guildApiService,
                query.takeIf { !it.isNullOrBlank() },
                startDateYmd.takeIf { !it.isNullOrBlank() },
                endDateYmd.takeIf { !it.isNullOrBlank() },
                onTotalCount,
            )
        },
    ).flow

    // ==================== 竞赛管理接口 ====================

    suspend fun getCompetitionConfig(): Result<ApiResponse<CompetitionConfigResponse>> {
        return apiCallExecutor.execute {
            guildApiService.getCompetitionConfig()
        }
    }

    /**
     * Only previews prizes for the given pool and reward count; nothing is created until
     * createCompetition is called.
     */
    suspend fun getPrizePreview(prizePool: Long, rewardCount: Int): Result<ApiResponse<List<PrizePreviewItem>>> {
        return apiCallExecutor.execute {
            guildApiService.getPrizePreview(PrizePreviewRequest(prizePool, rewardCount))
        }
    }

    /**
     * startTime is sent as the caller gives it; this method does no formatting or validation.
     */
    suspend fun createCompetition(
        prizePool: Int,
        duration: Int,
        rewardCount: Int,
        startTime: String,
    ): Result<ApiResponse<CreateCompetitionResponse>> {
        return apiCallExecutor.execute {
            guildApiService.createCompetition(
                CreateCompetitionRequest(
                    prizePool,
                    duration,
                    rewardCount,
                    startTime,
                ),
            )
        }
    }

    fun getCompetitionHistoryPager() = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = {
            CompetitionHistoryPagingSource(guildApiService)
        },
    ).flow

    // ==================== 竞赛排名接口 ====================

    suspend fun getCompetitionRank(competitionId: Int? = null): Result<ApiResponse<CompetitionRankResponse>> {
        // A null competitionId is placed in CompetitionRankRequest as null; what that selects is
        // decided by the server.
        return apiCallExecutor.execute {
            guildApiService.getCompetitionRank(CompetitionRankRequest(competitionId))
        }
    }

    /**
     * Unlike getCompetitionRank, this requires a concrete competitionId, which every page request
     * from the source reuses.
     */
    fun getCompetitionRankListPager(competitionId: Int) = Pager(
        config = BasePagingConfig.default(),
        pagingSourceFactory = {
            CompetitionRankPagingSource(
                guildApiService,
                competitionId,
            )
        },
    ).flow

    /**
     * Runs the supplied request and hands its Result to toInviteAcceptResult. isDist and applyId
     * are used there only for logging and tell the guild and distributor flows apart in the logs.
     */
    private suspend fun acceptInviteV2(
        isDist: Boolean,
        applyId: String,
        call: suspend () -> Result<ApiResponse<Any>>,
    ): Result<InviteConfirmResult> {
        return toInviteAcceptResult(call(), isDist, applyId)
    }

    /** 5201 表示需要二次确认，其返回数据解析为 GuildInviteConfirmResponse；其他成功码视为已接受 */
    private fun toInviteAcceptResult(
        result: Result<ApiResponse<Any>>,
        isDist: Boolean,
        applyId: String,
    ): Result<InviteConfirmResult> {
        // A failed Result is returned unchanged. The return inside the onFailure lambda exits this
        // function, because onFailure is inline.
        result.onFailure { return Result.failure(it) }
        // The !! cannot fail here, because a failed Result has already returned on the line above.
        val response = result.getOrNull()!!
        // Any response reaching this point with a code other than 5201 counts as accepted. Which
        // codes get this far is decided by ApiCallExecutor.
        if (response.code != 5201) {
            return Result.success(InviteConfirmResult.Accepted)
        }
        // The cast expects the untyped data to be a Gson JsonElement or null. Null skips parsing
        // and leads to the failure at the end.
        val data = response.data as JsonElement?
        val parsed = data?.let {
            // runCatching turns a parse error into null, so a malformed payload also ends in the
            // BusinessException below instead of throwing.
            runCatching { JsonUtils.fromJson(it, GuildInviteConfirmResponse::class.java) }.getOrNull()
        }
        if (parsed != null) {
            // countryDiff is logged as true only when it equals 1.
            Timber.tag("GuildInvite").i("[confirm] stage=need_confirm isDist=%b applyId=%s countryDiff=%b", isDist, applyId, parsed.countryDiff == 1)
            // The message and the parsed payload are both passed on, so the caller can show the
            // prompt and then call again, for example with totalConfirm.
            return Result.success(InviteConfirmResult.NeedConfirmation(response.errorMessage, parsed))
        }
        Timber.tag("GuildInvite").w("[confirm] stage=invalid_5201_payload isDist=%b applyId=%s", isDist, applyId)
        // A 5201 response without a usable payload becomes a BusinessException that keeps the
        // server's code and message.
        return Result.failure(
            BusinessException(
                response.code,
                response.errorMessage,
            ),
        )
    }
}
