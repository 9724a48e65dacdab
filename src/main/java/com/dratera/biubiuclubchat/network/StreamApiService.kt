/*
 * Declares the Retrofit endpoints the client calls for live rooms: room lifecycle, PK connection
 * and matching, mic seats and their sound, audience and moderation lists, music, backgrounds,
 * props, treasure boxes, emojis, player rankings and likes. Every member is a suspend POST, and
 * when a member has a request parameter, that object becomes the request body. Six members take no
 * parameter and send no body object. Every reply comes back as Response<ApiResponse<T>>, so an
 * HTTP error status arrives as a value the caller must check, while a transport failure is thrown
 * from the suspended call. The payload type T is either a concrete response class or JsonElement,
 * Any or Unit, which decides how much of the reply is parsed before the caller sees it.
 */
package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.stream.AddCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.AddMusicCheckRequest
import com.dratera.biubiuclubchat.data.request.stream.AddMusicRequest
import com.dratera.biubiuclubchat.data.request.stream.AnchorListRequest
import com.dratera.biubiuclubchat.data.request.stream.AudienceListRequest
import com.dratera.biubiuclubchat.data.request.stream.BanSpeakRequest
import com.dratera.biubiuclubchat.data.request.stream.BlacklistRequest
import com.dratera.biubiuclubchat.data.request.stream.BlockUserRequest
import com.dratera.biubiuclubchat.data.request.stream.BoxConfigRequest
import com.dratera.biubiuclubchat.data.request.stream.BuyPropRequest
import com.dratera.biubiuclubchat.data.request.stream.CloseMicSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.CloseSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.CopyMusicRequest
import com.dratera.biubiuclubchat.data.request.stream.CornerActionsRequest
import com.dratera.biubiuclubchat.data.request.stream.DeleteCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.DeleteMusicRequest
import com.dratera.biubiuclubchat.data.request.stream.DismissRtcRequest
import com.dratera.biubiuclubchat.data.request.stream.EnterIdleRequest
import com.dratera.biubiuclubchat.data.request.stream.HeartbeatRequest
import com.dratera.biubiuclubchat.data.request.stream.InviteDecisionRequest
import com.dratera.biubiuclubchat.data.request.stream.InvitePkRequest
import com.dratera.biubiuclubchat.data.request.stream.LikeCountIncRequest
import com.dratera.biubiuclubchat.data.request.stream.LiveStatusRequest
import com.dratera.biubiuclubchat.data.request.stream.LocalMusicsRequest
import com.dratera.biubiuclubchat.data.request.stream.MasterInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.MatchRoundConfirmRequest
import com.dratera.biubiuclubchat.data.request.stream.MatchRoundInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyCancelRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyConfirmRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyListRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyRequest
import com.dratera.biubiuclubchat.data.request.stream.MicDownRequest
import com.dratera.biubiuclubchat.data.request.stream.MicListRequest
import com.dratera.biubiuclubchat.data.request.stream.MicLockRequest
import com.dratera.biubiuclubchat.data.request.stream.MicRemarkRequest
import com.dratera.biubiuclubchat.data.request.stream.MicUnlockRequest
import com.dratera.biubiuclubchat.data.request.stream.MicUpRequest
import com.dratera.biubiuclubchat.data.request.stream.MuteAllRequest
import com.dratera.biubiuclubchat.data.request.stream.MutedUsersRequest
import com.dratera.biubiuclubchat.data.request.stream.OpenBoxRequest
import com.dratera.biubiuclubchat.data.request.stream.OpenMicSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.OpenSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.PayCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.PkInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.PkRoomRequest
import com.dratera.biubiuclubchat.data.request.stream.PkShieldRequest
import com.dratera.biubiuclubchat.data.request.stream.PkSwitchModeRequest
import com.dratera.biubiuclubchat.data.request.stream.QuickCommentRequest
import com.dratera.biubiuclubchat.data.request.stream.QuickMatchRequest
import com.dratera.biubiuclubchat.data.request.stream.RoomBackgroundRequest
import com.dratera.biubiuclubchat.data.request.stream.RoomNobleUsersRequest
import com.dratera.biubiuclubchat.data.request.stream.RoomOnlineUsersRequest
import com.dratera.biubiuclubchat.data.request.stream.RoomPlayerRankingsRequest
import com.dratera.biubiuclubchat.data.request.stream.StartMatchRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamAdminManageRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamConfigRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamEditRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamQuitRequest
import com.dratera.biubiuclubchat.data.request.stream.UnbanSpeakRequest
import com.dratera.biubiuclubchat.data.request.stream.UnblockUserRequest
import com.dratera.biubiuclubchat.data.request.stream.UpdateChatSettingRequest
import com.dratera.biubiuclubchat.data.request.stream.UsePropRequest
import com.dratera.biubiuclubchat.data.request.stream.UserMicInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.UserMusicsRequest
import com.dratera.biubiuclubchat.data.request.stream.WatchHistoryRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.AudienceItem
import com.dratera.biubiuclubchat.data.response.stream.BoxConfigResponse
import com.dratera.biubiuclubchat.data.response.stream.CornerActionsResponse
import com.dratera.biubiuclubchat.data.response.stream.EmojiItem
import com.dratera.biubiuclubchat.data.response.stream.HeartbeatResponse
import com.dratera.biubiuclubchat.data.response.stream.InvitePkResponse
import com.dratera.biubiuclubchat.data.response.stream.LiveStatusResponse
import com.dratera.biubiuclubchat.data.response.stream.LocalMusicsResponse
import com.dratera.biubiuclubchat.data.response.stream.MasterInfoResponse
import com.dratera.biubiuclubchat.data.response.stream.MatchRoundConfirmResponse
import com.dratera.biubiuclubchat.data.response.stream.MatchRoundInfoResponse
import com.dratera.biubiuclubchat.data.response.stream.MatchStatusResponse
import com.dratera.biubiuclubchat.data.response.stream.MicApplyResponse
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MutedUsersResponse
import com.dratera.biubiuclubchat.data.response.stream.OpenBoxResponse
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem
import com.dratera.biubiuclubchat.data.response.stream.PkInfoResponse
import com.dratera.biubiuclubchat.data.response.stream.PkTemplatesResponse
import com.dratera.biubiuclubchat.data.response.stream.PlayerRankingInfo
import com.dratera.biubiuclubchat.data.response.stream.QuickCommentListResponse
import com.dratera.biubiuclubchat.data.response.stream.QuickMatchResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomNobleUsersResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomOnlineUsersResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomTagResponse
import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamConfigResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.data.response.stream.UserMusicsResponse
import com.dratera.biubiuclubchat.data.response.stream.WatchHistoryResponse
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 直播间 API 服务
 */
interface StreamApiService {

    // ==================== 房间管理 ====================

    @POST("/stream/info")
    suspend fun getStreamInfo(@Body request: StreamInfoRequest): Response<ApiResponse<JsonElement>>

    /**
     * Every path in this interface begins with a slash, so Retrofit resolves it from the root of
     * the base URL's host and ignores any path segment in the base URL. Creating a room replies
     * with a typed StreamOpenResponse, while the open call below returns raw JSON, so callers must
     * read the two replies differently.
     */
    @POST("/stream/create")
    suspend fun createRoom(@Body request: StreamCreateRequest): Response<ApiResponse<StreamOpenResponse>>

    /**
     * The JsonElement payload is left unparsed, so the caller chooses how to read it, and any
     * change in the server's shape only shows up where the caller reads it.
     */
    @POST("/stream/open")
    suspend fun openRoom(@Body request: StreamOpenRequest): Response<ApiResponse<JsonElement>>

    /**
     * ApiResponse<Any> imposes no shape on the payload, so callers of this endpoint and the other
     * Any-typed ones should rely only on the wrapper's own fields.
     */
    @POST("/stream/quit")
    suspend fun quitRoom(@Body request: StreamQuitRequest): Response<ApiResponse<Any>>

    /**
     * The heartbeat has its own typed reply, HeartbeatResponse, unlike quit and edit, whose
     * payloads are untyped.
     */
    @POST("/stream/heartbeat")
    suspend fun heartbeat(@Body request: HeartbeatRequest): Response<ApiResponse<HeartbeatResponse>>

    /**
     * Untyped payload, so only the wrapper's fields are meaningful to the caller.
     */
    @POST("/stream/edit")
    suspend fun editRoom(@Body request: StreamEditRequest): Response<ApiResponse<Any>>

    /**
     * The reply is parsed into LiveStatusResponse before the caller sees it.
     */
    @POST("/stream/live_status")
    suspend fun liveStatus(@Body request: LiveStatusRequest): Response<ApiResponse<LiveStatusResponse>>

    /**
     * Untyped payload, like quit and edit.
     */
    @POST("/stream/dismiss_rtc")
    suspend fun dismissRtc(@Body request: DismissRtcRequest): Response<ApiResponse<Any>>

    /**
     * Unit marks the data part as unused, so callers judge the outcome from the HTTP status and
     * the wrapper only.
     */
    @POST("/stream/enter_idle")
    suspend fun enterIdle(@Body request: EnterIdleRequest): Response<ApiResponse<Unit>>

    /**
     * This match call lives under /stream, not /stream_connect like the PK matching calls below,
     * and has its own request and response types.
     */
    @POST("/stream/match")
    suspend fun quickMatch(@Body request: QuickMatchRequest): Response<ApiResponse<QuickMatchResponse>>

    // ==================== PK / 连线 ====================

    @POST("/stream_connect/invite_pk")
    suspend fun invitePk(@Body request: InvitePkRequest): Response<ApiResponse<InvitePkResponse>>

    /**
     * Takes no request object, so the templates returned cannot vary with anything sent in this
     * call.
     */
    @POST("/stream_connect/pk_templates")
    suspend fun getPkTemplates(): Response<ApiResponse<PkTemplatesResponse>>

    /**
     * confirmConnect and refusePk both take InviteDecisionRequest, so the same value can answer an
     * invitation either way, and only the path decides the outcome.
     */
    @POST("/stream_connect/confirm_connect")
    suspend fun confirmConnect(@Body request: InviteDecisionRequest): Response<ApiResponse<JsonElement>>

    /**
     * Takes no request object, so nothing in the call itself identifies which match is being
     * cancelled.
     */
    @POST("/stream_connect/cancel_match")
    suspend fun cancelMatch(): Response<ApiResponse<JsonElement>>

    /**
     * Although it updates a mic remark, this endpoint sits under /stream_connect, not under
     * /stream with the mic seat calls.
     */
    @POST("/stream_connect/update_mic_remark")
    suspend fun updateMicRemark(@Body request: MicRemarkRequest): Response<ApiResponse<Any>>

    /**
     * Takes no parameter and returns a typed MatchStatusResponse.
     */
    @POST("/stream_connect/match_status")
    suspend fun matchStatus(): Response<ApiResponse<MatchStatusResponse>>

    /**
     * Round info and round confirmation below each have their own request and response types,
     * unlike most calls in this group, which return raw JSON.
     */
    @POST("/stream_connect/match_round_info")
    suspend fun matchRoundInfo(@Body request: MatchRoundInfoRequest): Response<ApiResponse<MatchRoundInfoResponse>>

    /**
     * The reply is parsed into MatchRoundConfirmResponse, not left as raw JSON.
     */
    @POST("/stream_connect/match_round_confirm")
    suspend fun matchRoundConfirm(@Body request: MatchRoundConfirmRequest): Response<ApiResponse<MatchRoundConfirmResponse>>

    /**
     * PK details come back typed as PkInfoResponse.
     */
    @POST("/stream_connect/pk_info")
    suspend fun pkInfo(@Body request: PkInfoRequest): Response<ApiResponse<PkInfoResponse>>

    /**
     * Takes no request object and returns raw JSON, so nothing in the call names a room or
     * opponent.
     */
    @POST("/stream_connect/pk_start")
    suspend fun pkStart(): Response<ApiResponse<JsonElement>>

    /**
     * The path is update_setting while the method is named updateChatSetting, and the payload is
     * untyped.
     */
    @POST("/stream_connect/update_setting")
    suspend fun updateChatSetting(@Body request: UpdateChatSettingRequest): Response<ApiResponse<Any>>

    /**
     * Shares InviteDecisionRequest with confirmConnect, and only the path makes this a refusal.
     */
    @POST("/stream_connect/refuse_pk")
    suspend fun refusePk(@Body request: InviteDecisionRequest): Response<ApiResponse<JsonElement>>

    /**
     * The reply is left as raw JSON for the caller to read.
     */
    @POST("/stream_connect/pk_shield")
    suspend fun pkShield(@Body request: PkShieldRequest): Response<ApiResponse<JsonElement>>

    /**
     * PkRoomRequest is shared by pkContinue, pkRefuseSwitchMode, pkConfirmSwitchMode and
     * disconnectConnect, so a change to that class affects all four calls.
     */
    @POST("/stream_connect/pk_continue")
    suspend fun pkContinue(@Body request: PkRoomRequest): Response<ApiResponse<JsonElement>>

    /**
     * The refuse and confirm switch-mode calls take PkRoomRequest, while pkSwitchMode itself takes
     * PkSwitchModeRequest.
     */
    @POST("/stream_connect/pk_refuse_switch_mode")
    suspend fun pkRefuseSwitchMode(@Body request: PkRoomRequest): Response<ApiResponse<JsonElement>>

    /**
     * This is the confirming twin of the call above: same request type and same raw JSON reply,
     * different path.
     */
    @POST("/stream_connect/pk_confirm_switch_mode")
    suspend fun pkConfirmSwitchMode(@Body request: PkRoomRequest): Response<ApiResponse<JsonElement>>

    /**
     * Starting a match takes a StartMatchRequest, while cancelMatch sends no request object at
     * all.
     */
    @POST("/stream_connect/start_match")
    suspend fun startMatch(@Body request: StartMatchRequest): Response<ApiResponse<JsonElement>>

    /**
     * Disconnecting takes only a PkRoomRequest, the same type used to continue a PK.
     */
    @POST("/stream_connect/disconnect_connect")
    suspend fun disconnectConnect(@Body request: PkRoomRequest): Response<ApiResponse<JsonElement>>

    /**
     * The only switch-mode call with its own request type.
     */
    @POST("/stream_connect/pk_switch_mode")
    suspend fun pkSwitchMode(@Body request: PkSwitchModeRequest): Response<ApiResponse<JsonElement>>

    /**
     * Friend and recommended anchors share AnchorListRequest and both return a bare
     * List<PkAnchorItem>, so their results can be handled by the same code.
     */
    @POST("/stream_connect/friends_anchors")
    suspend fun friendsAnchors(@Body request: AnchorListRequest): Response<ApiResponse<List<PkAnchorItem>>>

    @POST("/stream_connect/recommend_anchors")
    suspend fun recommendAnchors(@Body request: AnchorListRequest): Response<ApiResponse<List<PkAnchorItem>>>

    // ==================== 麦位管理 ====================

    @POST("/stream/mic_list")
    suspend fun micList(@Body request: MicListRequest): Response<ApiResponse<List<MicInfo>>>

    /**
     * Returns a single MicInfo, while micList returns a list of the same type.
     */
    @POST("/stream/user_mic_info")
    suspend fun userMicInfo(@Body request: UserMicInfoRequest): Response<ApiResponse<MicInfo>>

    /**
     * Going up to a seat replies with the resulting MicInfo, while going down returns an untyped
     * payload.
     */
    @POST("/stream/mic_up")
    suspend fun micUp(@Body request: MicUpRequest): Response<ApiResponse<MicInfo>>

    /**
     * Untyped payload, like the other seat actions below.
     */
    @POST("/stream/mic_down")
    suspend fun micDown(@Body request: MicDownRequest): Response<ApiResponse<Any>>

    /**
     * Locking and unlocking are separate paths with separate request types.
     */
    @POST("/stream/mic_lock")
    suspend fun micLock(@Body request: MicLockRequest): Response<ApiResponse<Any>>

    /**
     * Untyped payload, so only the wrapper's fields are meaningful.
     */
    @POST("/stream/mic_unlock")
    suspend fun micUnlock(@Body request: MicUnlockRequest): Response<ApiResponse<Any>>

    /**
     * The request, cancel and confirm calls for a mic application each take their own request type
     * and return untyped payloads.
     */
    @POST("/stream/mic_apply")
    suspend fun micApply(@Body request: MicApplyRequest): Response<ApiResponse<Any>>

    /**
     * Untyped payload, like the application request above.
     */
    @POST("/stream/mic_apply_cancel")
    suspend fun micApplyCancel(@Body request: MicApplyCancelRequest): Response<ApiResponse<Any>>

    /**
     * Untyped payload, like the other application calls.
     */
    @POST("/stream/mic_apply_confirm")
    suspend fun micApplyConfirm(@Body request: MicApplyConfirmRequest): Response<ApiResponse<Any>>

    /**
     * The application list is wrapped in MicApplyResponse rather than returned as a bare list.
     */
    @POST("/stream/mic_apply_list")
    suspend fun micApplyList(@Body request: MicApplyListRequest): Response<ApiResponse<MicApplyResponse>>

    // ==================== 麦位音效 ====================

    @POST("/stream/open_mic_sound")
    suspend fun openMicSound(@Body request: OpenMicSoundRequest): Response<ApiResponse<SoundStatusResponse>>

    /**
     * All four sound toggles reply with the same SoundStatusResponse, so callers can refresh sound
     * state the same way after any of them.
     */
    @POST("/stream/close_mic_sound")
    suspend fun closeMicSound(@Body request: CloseMicSoundRequest): Response<ApiResponse<SoundStatusResponse>>

    /**
     * The open and close sound calls below differ from the mic-sound pair only by path and request
     * type.
     */
    @POST("/stream/open_sound")
    suspend fun openSound(@Body request: OpenSoundRequest): Response<ApiResponse<SoundStatusResponse>>

    /**
     * Replies with the same SoundStatusResponse as the other three sound toggles.
     */
    @POST("/stream/close_sound")
    suspend fun closeSound(@Body request: CloseSoundRequest): Response<ApiResponse<SoundStatusResponse>>

    // ==================== 观众管理 ====================

    @POST("/stream/users")
    suspend fun getOnlineUsers(@Body request: RoomOnlineUsersRequest): Response<ApiResponse<RoomOnlineUsersResponse>>

    /**
     * The path is vip_list while the method is named getNobleUsers.
     */
    @POST("/stream/vip_list")
    suspend fun getNobleUsers(@Body request: RoomNobleUsersRequest): Response<ApiResponse<RoomNobleUsersResponse>>

    /**
     * The path is invitable_mic_users while the method is named audienceList, and the reply is a
     * bare List<AudienceItem>.
     */
    @POST("/stream/invitable_mic_users")
    suspend fun audienceList(@Body request: AudienceListRequest): Response<ApiResponse<List<AudienceItem>>>

    /**
     * The reply is parsed into MasterInfoResponse.
     */
    @POST("/stream/master_info")
    suspend fun getMasterInfo(@Body request: MasterInfoRequest): Response<ApiResponse<MasterInfoResponse>>

    /**
     * Watch history comes back wrapped in WatchHistoryResponse.
     */
    @POST("/stream/watch_history")
    suspend fun watchHistory(@Body request: WatchHistoryRequest): Response<ApiResponse<WatchHistoryResponse>>

    // ==================== 拉黑 ====================

    @POST("/stream/block")
    suspend fun blockUser(@Body request: BlockUserRequest): Response<ApiResponse<Unit>>

    /**
     * Blocking and unblocking return Unit, so callers learn the outcome only from the status and
     * the wrapper.
     */
    @POST("/stream/unblock")
    suspend fun unblockUser(@Body request: UnblockUserRequest): Response<ApiResponse<Unit>>

    /**
     * The blacklist is wrapped in RoomBlacklistResponse rather than returned as a bare list.
     */
    @POST("/stream/blacklist")
    suspend fun getBlacklist(@Body request: BlacklistRequest): Response<ApiResponse<RoomBlacklistResponse>>

    // ==================== 快捷评论 ====================

    @POST("/comment/list")
    suspend fun getQuickComments(@Body request: QuickCommentRequest): Response<ApiResponse<QuickCommentListResponse>>

    // ==================== 角标操作 ====================

    @POST("/stream/corner_actions")
    suspend fun getCornerActions(@Body request: CornerActionsRequest): Response<ApiResponse<CornerActionsResponse>>

    // ==================== 管理员功能 ====================

    @POST("/stream/admin/manage")
    suspend fun adminManage(@Body request: StreamAdminManageRequest): Response<ApiResponse<Any>>

    /**
     * Muting everyone, banning and unbanning all return untyped payloads.
     */
    @POST("/stream/mute_all")
    suspend fun muteAll(@Body request: MuteAllRequest): Response<ApiResponse<Any>>

    /**
     * Banning and unbanning are separate paths with separate request types.
     */
    @POST("/stream/ban_speak")
    suspend fun banSpeak(@Body request: BanSpeakRequest): Response<ApiResponse<Any>>

    /**
     * Untyped payload, like banSpeak.
     */
    @POST("/stream/unban_speak")
    suspend fun unbanSpeak(@Body request: UnbanSpeakRequest): Response<ApiResponse<Any>>

    /**
     * Muted users come back typed as MutedUsersResponse.
     */
    @POST("/stream/muted_users")
    suspend fun getMutedUsers(@Body request: MutedUsersRequest): Response<ApiResponse<MutedUsersResponse>>

    // ==================== 背景音乐 ====================

    @POST("/stream/music/permissions")
    suspend fun addMusicCheck(@Body request: AddMusicCheckRequest): Response<ApiResponse<Unit>>

    /**
     * Music paths mix two styles: the permission check and copy sit under /stream/music/, while
     * adding, listing and deleting use underscore paths under /stream.
     */
    @POST("/stream/add_music")
    suspend fun addMusic(@Body request: AddMusicRequest): Response<ApiResponse<Unit>>

    /**
     * Unit payload, like the other music changes.
     */
    @POST("/stream/music/copy")
    suspend fun copyMusic(@Body request: CopyMusicRequest): Response<ApiResponse<Unit>>

    /**
     * Local and user music lists use separate request and response types.
     */
    @POST("/stream/local_musics")
    suspend fun getLocalMusics(@Body request: LocalMusicsRequest): Response<ApiResponse<LocalMusicsResponse>>

    /**
     * The reply is parsed into UserMusicsResponse.
     */
    @POST("/stream/user_musics")
    suspend fun getUserMusics(@Body request: UserMusicsRequest): Response<ApiResponse<UserMusicsResponse>>

    /**
     * Unit payload, like adding and copying music.
     */
    @POST("/stream/delete_music")
    suspend fun deleteMusic(@Body request: DeleteMusicRequest): Response<ApiResponse<Unit>>

    // ==================== 背景 / 标签 ====================

    @POST("/stream/backgrounds")
    suspend fun getRoomBackgrounds(@Body request: RoomBackgroundRequest): Response<ApiResponse<RoomBackgroundResponse>>

    /**
     * Takes no request object and returns a bare list of RoomTagResponse.
     */
    @POST("/stream/tags")
    suspend fun getRoomTags(): Response<ApiResponse<List<RoomTagResponse>>>

    /**
     * Adding, paying for and deleting a custom background all return untyped payloads.
     */
    @POST("/stream/add_custom_bg")
    suspend fun addCustomBg(@Body request: AddCustomBgRequest): Response<ApiResponse<Any>>

    /**
     * Untyped payload, like adding a custom background.
     */
    @POST("/stream/pay_custom_bg")
    suspend fun payCustomBg(@Body request: PayCustomBgRequest): Response<ApiResponse<Any>>

    /**
     * Untyped payload, like the other custom background calls.
     */
    @POST("/stream/delete_custom_bg")
    suspend fun deleteCustomBg(@Body request: DeleteCustomBgRequest): Response<ApiResponse<Any>>

    // ==================== 直播配置 ====================

    @POST("/stream/config")
    suspend fun getStreamConfig(@Body request: StreamConfigRequest): Response<ApiResponse<StreamConfigResponse>>

    // ==================== 道具 ====================

    @POST("/shopping/buy")
    suspend fun buyProp(@Body request: BuyPropRequest): Response<ApiResponse<Any>>

    /**
     * Buying lives under /shopping, but using a prop lives under /stream, and both return untyped
     * payloads.
     */
    @POST("/stream/use_prop")
    suspend fun useProp(@Body request: UsePropRequest): Response<ApiResponse<Any>>

    // ==================== 宝箱 ====================

    @POST("/stream_play/treasure_box_config")
    suspend fun boxConfig(@Body request: BoxConfigRequest): Response<ApiResponse<BoxConfigResponse>>

    /**
     * The path is treasure_box_claim under /stream_play while the method is named openBox, and the
     * reply is typed as OpenBoxResponse.
     */
    @POST("/stream_play/treasure_box_claim")
    suspend fun openBox(@Body request: OpenBoxRequest): Response<ApiResponse<OpenBoxResponse>>

    // ==================== 表情 ====================

    @POST("/stream/emoji")
    suspend fun getEmojis(): Response<ApiResponse<List<EmojiItem>>>

    // ==================== 玩家排行 ====================

    @POST("/game/commission/player_rankings")
    suspend fun getPlayerRankings(@Body request: RoomPlayerRankingsRequest): Response<ApiResponse<List<PlayerRankingInfo>>>

    // ==================== 点赞 ====================

    @POST("/stream/like_count_inc")
    suspend fun likeCountInc(@Body request: LikeCountIncRequest): Response<ApiResponse<Any>>
}
