package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.guild.CompetitionHistoryRequest
import com.dratera.biubiuclubchat.data.request.guild.CompetitionRankListRequest
import com.dratera.biubiuclubchat.data.request.guild.CompetitionRankRequest
import com.dratera.biubiuclubchat.data.request.guild.CreateCompetitionRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildApplyDecisionRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildApplyListRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildApplyRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildConvertToBdRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildDistListRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildDistStatsRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInfoRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInviteDistHandleRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInviteDistRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInviteHandleRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildInviteRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildLevelRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildMemberCenterRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildMemberListRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildMemberRankRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildOnlineRoomsRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildRankPaginationRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildRemoveMemberRequest
import com.dratera.biubiuclubchat.data.request.guild.GuildUpdateInfoRequest
import com.dratera.biubiuclubchat.data.request.guild.PrizePreviewRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.guild.CompetitionConfigResponse
import com.dratera.biubiuclubchat.data.response.guild.CompetitionHistoryResponse
import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankListResponse
import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankResponse
import com.dratera.biubiuclubchat.data.response.guild.CreateCompetitionResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildApplyListResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildCollectResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildDistAgentListResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildDistributionStatsResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildHomeInfoResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildLevelResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildMasterHomeResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import com.dratera.biubiuclubchat.data.response.guild.GuildMemberCenterResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildMemberRankItem
import com.dratera.biubiuclubchat.data.response.guild.GuildOnlineRoomResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry
import com.dratera.biubiuclubchat.data.response.guild.PrizePreviewItem
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 公会 API 服务
 */
interface GuildApiService {

    /** 获取公会详情 POST /guild_group/info */
    @POST("/guild_group/info")
    suspend fun getGuildInfo(@Body request: GuildInfoRequest): Response<ApiResponse<GuildHomeInfoResponse>>

    /** 公会首页数据 POST /guild_group/home */
    @POST("/guild_group/home")
    suspend fun getGuildMasterHome(@Body request: GuildDistStatsRequest): Response<ApiResponse<GuildMasterHomeResponse>>

    /** 公会分账统计 POST /guild_group/stats */
    @POST("/guild_group/stats")
    suspend fun getGuildDistributionStats(@Body request: GuildDistStatsRequest): Response<ApiResponse<GuildDistributionStatsResponse>>

    /** 会长代理列表 POST /guild_group/dist/list */
    @POST("/guild_group/dist/list")
    suspend fun getGuildDistList(@Body request: GuildDistListRequest): Response<ApiResponse<GuildDistAgentListResponse>>

    /** 获取公会汇总数据 POST /guild_group/collect */
    @POST("/guild_group/collect")
    suspend fun getGuildCollect(): Response<ApiResponse<GuildCollectResponse>>

    /** 公会等级信息 POST /guild_group/level */
    @POST("/guild_group/level")
    suspend fun getGuildLevel(@Body request: GuildLevelRequest): Response<ApiResponse<GuildLevelResponse>>

    /** 申请加入公会 POST /guild_group/apply */
    @POST("/guild_group/apply")
    suspend fun applyGuild(@Body request: GuildApplyRequest): Response<ApiResponse<Any>>

    /** 公会成员排行 POST /guild_group/member/rank */
    @POST("/guild_group/member/rank")
    suspend fun getGuildMemberRank(@Body request: GuildMemberRankRequest): Response<ApiResponse<List<GuildMemberRankItem>>>

    /** 公会成员中心 POST /guild_group/member/center */
    @POST("/guild_group/member/center")
    suspend fun getGuildMemberCenter(@Body request: GuildMemberCenterRequest): Response<ApiResponse<GuildMemberCenterResponse>>

    /** 将成员转为 BD POST /guild_group/member/convert_to_bd */
    @POST("/guild_group/member/convert_to_bd")
    suspend fun convertMemberToBd(@Body request: GuildConvertToBdRequest): Response<ApiResponse<Any>>

    /** 公会会员列表 POST /guild_group/members */
    @POST("/guild_group/members")
    suspend fun getGuildMembers(@Body request: GuildMemberListRequest): Response<ApiResponse<List<GuildMember>>>

    /** 邀请成员加入公会 POST /guild_group/invite */
    @POST("/guild_group/invite")
    suspend fun inviteToGuild(@Body request: GuildInviteRequest): Response<ApiResponse<Any>>

    /** 解散公会 POST /guild_group/dissolve */
    @POST("/guild_group/dissolve")
    suspend fun dissolveGuild(): Response<ApiResponse<Any>>

    /** 公会更新信息 POST /guild_group/update_info */
    @POST("/guild_group/update_info")
    suspend fun updateGuildInfo(@Body request: GuildUpdateInfoRequest): Response<ApiResponse<Any>>

    /** 移除公会指定成员 POST /guild_group/remove_member */
    @POST("/guild_group/remove_member")
    suspend fun removeGuildMember(@Body request: GuildRemoveMemberRequest): Response<ApiResponse<Any>>

    /** 退出公会 POST /guild_group/quit */
    @POST("/guild_group/quit")
    suspend fun quitGuild(): Response<ApiResponse<Any>>

    /** 公会申请列表 POST /guild_group/apply_list */
    @POST("/guild_group/apply_list")
    suspend fun getApplyList(@Body request: GuildApplyListRequest): Response<ApiResponse<GuildApplyListResponse>>

    /** 同意申请 POST /guild_group/apply_agree */
    @POST("/guild_group/apply_agree")
    suspend fun agreeGuildApply(@Body request: GuildApplyDecisionRequest): Response<ApiResponse<Any>>

    /** 拒绝申请 POST /guild_group/apply_reject */
    @POST("/guild_group/apply_reject")
    suspend fun rejectGuildApply(@Body request: GuildApplyDecisionRequest): Response<ApiResponse<Any>>

    /** 公会在线房间 POST /guild_group/online_rooms */
    @POST("/guild_group/online_rooms")
    suspend fun getGuildOnlineRooms(@Body request: GuildOnlineRoomsRequest): Response<ApiResponse<List<GuildOnlineRoomResponse>>>

    /** 公会排名分页 POST /guild_group/ranking */
    @POST("/guild_group/ranking")
    suspend fun getGuildRankPagination(@Body request: GuildRankPaginationRequest): Response<ApiResponse<List<GuildRankEntry>>>

    /** 确认公会加入邀请 POST /guild_group/invitation/accept */
    @POST("/guild_group/invitation/accept")
    suspend fun confirmGuildInvite(@Body request: GuildInviteHandleRequest): Response<ApiResponse<Any>>

    /** 拒绝公会加入邀请 POST /guild_group/invitation/reject */
    @POST("/guild_group/invitation/reject")
    suspend fun rejectGuildInvite(@Body request: GuildInviteHandleRequest): Response<ApiResponse<Any>>

    /** 邀请代理商加入公会 POST /guild_group/dist/invite */
    @POST("/guild_group/dist/invite")
    suspend fun inviteDistToGuild(@Body request: GuildInviteDistRequest): Response<ApiResponse<Any>>

    /** 确认代理商邀请 POST /guild_group/dist/invite/confirm */
    @POST("/guild_group/dist/invite/confirm")
    suspend fun confirmDistInvite(@Body request: GuildInviteDistHandleRequest): Response<ApiResponse<Any>>

    /** 拒绝代理商邀请 POST /guild_group/dist/invite/reject */
    @POST("/guild_group/dist/invite/reject")
    suspend fun rejectDistInvite(@Body request: GuildInviteDistHandleRequest): Response<ApiResponse<Any>>

    /** 创建 PK POST /guild_group/competition/create */
    @POST("/guild_group/competition/create")
    suspend fun createCompetition(@Body request: CreateCompetitionRequest): Response<ApiResponse<CreateCompetitionResponse>>

    /** PK 排行榜列表 POST /guild_group/competition/rank_list */
    @POST("/guild_group/competition/rank_list")
    suspend fun getCompetitionRankList(@Body request: CompetitionRankListRequest): Response<ApiResponse<CompetitionRankListResponse>>

    /** PK 历史记录 POST /guild_group/competition/history */
    @POST("/guild_group/competition/history")
    suspend fun getCompetitionHistory(@Body request: CompetitionHistoryRequest): Response<ApiResponse<CompetitionHistoryResponse>>

    /** PK 配置 POST /guild_group/competition/config */
    @POST("/guild_group/competition/config")
    suspend fun getCompetitionConfig(): Response<ApiResponse<CompetitionConfigResponse>>

    /** PK 排行 POST /guild_group/competition/rank */
    @POST("/guild_group/competition/rank")
    suspend fun getCompetitionRank(@Body request: CompetitionRankRequest): Response<ApiResponse<CompetitionRankResponse>>

    /** PK 预览奖品 POST /guild_group/competition/prize_preview */
    @POST("/guild_group/competition/prize_preview")
    suspend fun getPrizePreview(@Body request: PrizePreviewRequest): Response<ApiResponse<List<PrizePreviewItem>>>

    /** 确认公会加入邀请V2 POST /guild_group/invitation/accept_v2 */
    @POST("/guild_group/invitation/accept_v2")
    suspend fun confirmGuildInviteV2(@Body request: GuildInviteHandleRequest): Response<ApiResponse<JsonElement>>

    /** 代理商确认公会邀请V2 POST /guild_group/dist/invite/confirm_v2 */
    @POST("/guild_group/dist/invite/confirm_v2")
    suspend fun confirmDistInviteV2(@Body request: GuildInviteDistHandleRequest): Response<ApiResponse<JsonElement>>
}
