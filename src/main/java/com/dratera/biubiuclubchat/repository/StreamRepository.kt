/*
 * Gives callers one injected entry point for the stream API. Each suspend method builds a request
 * object, passes a lambda that calls StreamApiService to ApiCallExecutor.execute, and returns the
 * resulting Result of ApiResponse. The non-suspend pager methods return Paging 3 flows backed by
 * paging sources that use the same service. Per-call behaviour differs only through executor
 * arguments: silent = true on reads such as heartbeat and liveStatus, maxRetries = 0 on quickMatch
 * and quitRoom, a leading 0 on buyProp, openBox, payCustomBg and useProp, and a caller callback as
 * checkPermission on createRoom, micApply and openRoom. addCustomBg, addMusic and editRoom also
 * swap media URLs for a CDN key when one is returned.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.stream.AddCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.AddMusicCheckRequest
import com.dratera.biubiuclubchat.data.request.stream.AddMusicRequest
import com.dratera.biubiuclubchat.data.request.stream.AnchorListRequest
import com.dratera.biubiuclubchat.data.request.stream.BanSpeakRequest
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
import com.dratera.biubiuclubchat.data.request.stream.MusicAction
import com.dratera.biubiuclubchat.data.request.stream.MuteAllRequest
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
import com.dratera.biubiuclubchat.data.request.stream.WatchHistoryRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.AudienceItem
import com.dratera.biubiuclubchat.data.response.stream.BoxConfigResponse
import com.dratera.biubiuclubchat.data.response.stream.CornerActionsResponse
import com.dratera.biubiuclubchat.data.response.stream.EmojiItem
import com.dratera.biubiuclubchat.data.response.stream.OpenBoxResponse
import com.dratera.biubiuclubchat.data.response.stream.HeartbeatResponse
import com.dratera.biubiuclubchat.data.response.stream.InvitePkResponse
import com.dratera.biubiuclubchat.data.response.stream.MicApplyResponse
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem
import com.dratera.biubiuclubchat.data.response.stream.PkInfoResponse
import com.dratera.biubiuclubchat.data.response.stream.QuickMatchResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomTagResponse
import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamConfigResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.network.StreamApiService
import com.dratera.biubiuclubchat.repository.pagingsource.AudienceListPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.LocalMusicsPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.MutedUsersPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.RoomBlacklistPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.RoomNobleUsersPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.RoomOnlineUsersPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.RoomRankingPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.UserMusicPagingSource
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.google.gson.JsonElement
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow


/**
 * The only fields are the injected service and executor, so the single shared instance carries no
 * state between calls. Methods may be called in any order and from any coroutine.
 */
@Singleton
class StreamRepository @Inject constructor(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {
    /**
     * Private constants used only inside this class; MATCH_TYPE_PK is the match type that
     * startPkMatch always sends.
     */
    private companion object {
        const val MATCH_TYPE_PK = 2
    }

    /**
     * The URL is reduced before the executor runs. If getCdnKey returns a non-null key, that key
     * is sent; if it returns null, the URL goes as given, so the request field is never null. The
     * expression body means the Result type is inferred from the service method.
     */
    suspend fun addCustomBg(bgUrl: String) = (CdnImageUtils.getCdnKey(bgUrl) ?: bgUrl).let { strippedUrl ->
        apiCallExecutor.execute {
            streamApiService.addCustomBg(AddCustomBgRequest(strippedUrl))
        }
    }

    suspend fun addMusic(
        name: String,
        musicUrl: String,
        fileSize: String,
        musicDuration: String,
        artist: String,
    ) = apiCallExecutor.execute {
        // Unlike addCustomBg, the key lookup sits inside the executor's lambda, so it runs
        // whenever the executor invokes the block. Only musicUrl is replaced; the other four
        // strings pass through in constructor order: name, url, fileSize, musicDuration, artist.
        val requestType = AddMusicRequest(name, CdnImageUtils.getCdnKey(musicUrl) ?: musicUrl, fileSize, musicDuration, artist)
        streamApiService.addMusic(requestType)
    }

    /**
     * The MusicAction value becomes the single argument of AddMusicCheckRequest, and no check is
     * made on it here.
     */
    suspend fun addMusicCheck(action: MusicAction) = apiCallExecutor.execute {
        streamApiService.addMusicCheck(AddMusicCheckRequest(action))
    }

    /**
     * Forwards a prebuilt request unchanged; its return type is inferred from
     * StreamApiService.adminManage, so changing that signature changes this one too.
     */
    suspend fun adminManage(request: StreamAdminManageRequest) = apiCallExecutor.execute {
        streamApiService.adminManage(request)
    }

    /**
     * The declared payload is Unit, so a caller can only test success or failure and read the
     * ApiResponse wrapper, not typed data.
     */
    suspend fun blockUser(request: BlockUserRequest): Result<ApiResponse<Unit>> =
        apiCallExecutor.execute { streamApiService.blockUser(request) }

    suspend fun banSpeak(request: BanSpeakRequest): Result<ApiResponse<Any>> =
        apiCallExecutor.execute { streamApiService.banSpeak(request) }

    /**
     * type and id go into BuyPropRequest by position. Swapping the two String arguments still
     * compiles but sends each value in the other's place. Like openBox, this passes 0 as the
     * executor's first argument.
     */
    suspend fun buyProp(type: String, id: String): Result<ApiResponse<Any>> =
        apiCallExecutor.execute(0) {
            streamApiService.buyProp(BuyPropRequest(type, id))
        }

    /**
     * confirmConnect and refusePk wrap the same InviteDecisionRequest built from inviteId; only
     * the service endpoint differs. The JsonElement payload is left unparsed for the caller.
     */
    suspend fun confirmConnect(inviteId: String): Result<ApiResponse<JsonElement>> =
        apiCallExecutor.execute { streamApiService.confirmConnect(InviteDecisionRequest(inviteId)) }

    /**
     * No request object is built here because the service method takes no parameters.
     */
    suspend fun cancelPkMatch(): Result<ApiResponse<JsonElement>> =
        apiCallExecutor.execute { streamApiService.cancelMatch() }

    /**
     * closeMicSound, closeSound, openMicSound and openSound all share the SoundStatusResponse
     * payload type, so callers can read the same fields after any of them.
     */
    suspend fun closeMicSound(request: CloseMicSoundRequest): Result<ApiResponse<SoundStatusResponse>> =
        apiCallExecutor.execute { streamApiService.closeMicSound(request) }

    suspend fun closeSound(request: CloseSoundRequest): Result<ApiResponse<SoundStatusResponse>> =
        apiCallExecutor.execute { streamApiService.closeSound(request) }

    // Suspending calls that run stream API requests through the API call executor.
    suspend fun copyMusic(musicId: String): Result<ApiResponse<Unit>> {
        return apiCallExecutor.execute { streamApiService.copyMusic(CopyMusicRequest(musicId)) }
    }

    /**
     * Only this call passes onHttpError on to the executor (as checkPermission); the other methods here keep the
     * executor's default handling.
     */
    suspend fun createRoom(request: StreamCreateRequest, onHttpError: ((Int, String) -> ErrorHandling?)? = null): Result<ApiResponse<StreamOpenResponse>> {
        // With the default null, checkPermission is null and the executor keeps its own handling.
        // A supplied lambda takes an Int and a String and may return a null ErrorHandling.
        return apiCallExecutor.execute(checkPermission = onHttpError) { streamApiService.createRoom(request) }
    }

    /**
     * Unlike addCustomBg and editRoom, no CDN key conversion happens here; the request is sent
     * exactly as the caller built it.
     */
    suspend fun deleteCustomBg(request: DeleteCustomBgRequest): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute { streamApiService.deleteCustomBg(request) }
    }

    suspend fun deleteMusic(musicId: String): Result<ApiResponse<Unit>> {
        // copyMusic and deleteMusic each wrap a single musicId, so the same id given to the wrong
        // method reaches a different endpoint without any type error.
        return apiCallExecutor.execute { streamApiService.deleteMusic(DeleteMusicRequest(musicId)) }
    }

    /**
     * roomId is an Int here, while many room calls above take a String. The same PkRoomRequest
     * wrapper is used by the switch-mode and pkContinue calls.
     */
    suspend fun disconnectConnect(roomId: Int): Result<ApiResponse<com.google.gson.JsonElement>> {
        return apiCallExecutor.execute { streamApiService.disconnectConnect(PkRoomRequest(roomId)) }
    }

    /**
     * liveId is wrapped in DismissRtcRequest; the Any payload leaves callers only the success or
     * failure of the Result.
     */
    suspend fun dismissRtc(liveId: String): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute { streamApiService.dismissRtc(DismissRtcRequest(liveId)) }
    }

    // Wraps each StreamApiService call in apiCallExecutor so callers get a Result, and builds paging
    // flows for the list screens.
    // API 方法

    /**
     * 编辑直播间信息
     */
    suspend fun editRoom(request: StreamEditRequest): Result<ApiResponse<Any>> {
        // 封面和背景图若能取到 CDN key，则以 key 替换原地址
        val filteredRequest = request.copy(
            cover = CdnImageUtils.getCdnKey(request.cover) ?: request.cover,
            roomBackground = CdnImageUtils.getCdnKey(request.roomBackground) ?: request.roomBackground
        )

        // filteredRequest is sent rather than request. copy leaves the caller's object untouched
        // and keeps all other fields of it. If getCdnKey yields null for either cover or
        // roomBackground, that field keeps its original value.
        return apiCallExecutor.execute {
            streamApiService.editRoom(filteredRequest)
        }
    }

    /**
     * 进入空闲状态
     * @param liveId 直播间ID
     */
    suspend fun enterIdle(liveId: String): Result<ApiResponse<Unit>> {
        // heartbeat, liveStatus and getStreamConfig pass silent = true in the same way. The Unit
        // payload means only success or failure is reported.
        return apiCallExecutor.execute(silent = true) {
            streamApiService.enterIdle(EnterIdleRequest(liveId))
        }
    }

    /**
     * 获取好友主播列表
     * @param keywords 搜索关键词
     * @param page 页码
     */
    suspend fun friendsAnchors(keywords: String, page: Int): Result<ApiResponse<List<PkAnchorItem>>> {
        // keywords and page go in by name, so any other AnchorListRequest fields keep their
        // defaults. An empty keywords string is sent as is.
        return apiCallExecutor.execute {
            streamApiService.friendsAnchors(AnchorListRequest(keywords = keywords, page = page))
        }
    }

    /**
     * 获取直播间观众列表 Pager
     */
    fun getAudiencePager(roomId: String): Flow<PagingData<AudienceItem>> {
        // Pager receives a factory rather than a source. Paging asks it for a fresh
        // AudienceListPagingSource whenever the current one is invalidated, because an invalidated
        // source cannot be reused. Each call to this method creates a separate Pager and flow.
        return Pager(BasePagingConfig.default()) {
            AudienceListPagingSource(streamApiService, roomId)
        }.flow
    }

    /**
     * 获取直播间黑名单列表 Pager
     */
    fun getBlacklistPager(roomId: String): Flow<PagingData<*>> {
        // The element type is a star projection, so collectors receive PagingData<*> and must cast
        // items themselves. Otherwise it is built the same way as getAudiencePager.
        return Pager(BasePagingConfig.default()) {
            RoomBlacklistPagingSource(streamApiService, roomId)
        }.flow
    }

    /**
     * 获取宝箱配置
     */
    suspend fun getBoxConfig(roomId: String): Result<ApiResponse<BoxConfigResponse>> {
        // roomId is wrapped in BoxConfigRequest. openBox takes the same roomId but is a separate
        // call that passes the executor a leading 0 instead of silent.
        return apiCallExecutor.execute(silent = true) {
            streamApiService.boxConfig(BoxConfigRequest(roomId))
        }
    }

    /**
     * 获取直播间角落操作按钮
     */
    suspend fun getCornerActions(): Result<ApiResponse<CornerActionsResponse>> {
        // CornerActionsRequest.forRoom() supplies the whole request, so callers pass nothing; what
        // it fills in is decided by that factory.
        return apiCallExecutor.execute {
            streamApiService.getCornerActions(CornerActionsRequest.forRoom())
        }
    }

    /**
     * 获取表情包列表
     */
    suspend fun getEmojis(): Result<ApiResponse<List<EmojiItem>>> {
        // getEmojis and getRoomTags take no arguments and return lists in the ApiResponse. An
        // empty list reaches the caller unchanged, because nothing here filters or transforms it.
        return apiCallExecutor.execute {
            streamApiService.getEmojis()
        }
    }

    /**
     * 获取本地音乐列表 Pager
     */
    fun getLocalMusicsPager(keywords: String): Flow<PagingData<MusicItem>> {
        // keywords is captured by the factory lambda. Every source created after a refresh
        // therefore reuses the same search text, and a new search needs a new call and a new flow.
        return Pager(BasePagingConfig.default()) {
            LocalMusicsPagingSource(streamApiService, keywords)
        }.flow
    }

    /**
     * This method is expression-bodied, like the calls below it, so its Result type is inferred
     * from getMasterInfo in StreamApiService.
     */
    suspend fun getMasterInfo(roomId: String) =
        apiCallExecutor.execute { streamApiService.getMasterInfo(MasterInfoRequest(roomId)) }

    /**
     * The named config and pagingSourceFactory arguments are equivalent to the trailing-lambda
     * form in getAudiencePager. The element type is inferred from MutedUsersPagingSource.
     */
    fun getMutedUsersPager(roomId: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { MutedUsersPagingSource(streamApiService, roomId) }
        ).flow

    /**
     * Fetches one page chosen by the caller. getNobleUsersPager below lets Paging choose page
     * numbers instead, and both build their requests from the same roomId.
     */
    suspend fun getNobleUsers(roomId: String, page: Int) =
        apiCallExecutor.execute {
            val request = RoomNobleUsersRequest(roomId = roomId, page = page)
            streamApiService.getNobleUsers(request)
        }

    fun getNobleUsersPager(roomId: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { RoomNobleUsersPagingSource(streamApiService, roomId) }
        ).flow

    /**
     * This method and getOnlineUsersPager follow the same split as the noble users pair: a direct
     * page fetch here and a Paging-driven flow there.
     */
    suspend fun getOnlineUsers(roomId: String, page: Int) =
        apiCallExecutor.execute {
            val request = RoomOnlineUsersRequest(roomId = roomId, page = page)
            streamApiService.getOnlineUsers(request)
        }

    fun getOnlineUsersPager(roomId: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { RoomOnlineUsersPagingSource(streamApiService, roomId) }
        ).flow

    /**
     * No request is built; the templates come from a parameterless service call.
     */
    suspend fun getPkTemplates() =
        apiCallExecutor.execute { streamApiService.getPkTemplates() }

    /**
     * This is a direct page fetch; getPlayerRankingsPager provides the Paging-driven version for
     * the same roomId.
     */
    suspend fun getPlayerRankings(roomId: String, page: Int) =
        apiCallExecutor.execute {
            val request = RoomPlayerRankingsRequest(roomId = roomId, page = page)
            streamApiService.getPlayerRankings(request)
        }

    /**
     * The source class name differs from the method name: player rankings are paged through
     * RoomRankingPagingSource.
     */
    fun getPlayerRankingsPager(roomId: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { RoomRankingPagingSource(streamApiService, roomId) }
        ).flow

    /**
     * page and listRows are passed by name into QuickCommentRequest. Unlike the other direct page
     * fetches above, this one passes silent = true.
     */
    suspend fun getQuickComments(page: Int, listRows: Int) =
        apiCallExecutor.execute(silent = true) {
            val request = QuickCommentRequest(page = page, listRows = listRows)
            streamApiService.getQuickComments(request)
        }

    // 直播仓库
    /**
     * 获取房间背景列表
     */
    suspend fun getRoomBackgrounds(roomId: String): Result<ApiResponse<RoomBackgroundResponse>> {
        // roomId goes into RoomBackgroundRequest; the typed RoomBackgroundResponse lets callers
        // read the list directly from data.
        return apiCallExecutor.execute {
            streamApiService.getRoomBackgrounds(RoomBackgroundRequest(roomId))
        }
    }

    /**
     * 获取房间标签列表
     */
    suspend fun getRoomTags(): Result<ApiResponse<List<RoomTagResponse>>> {
        return apiCallExecutor.execute {
            streamApiService.getRoomTags()
        }
    }

    /**
     * 获取直播配置信息
     */
    suspend fun getStreamConfig(liveId: String): Result<ApiResponse<StreamConfigResponse>> {
        // Keyed by liveId, not roomId, like heartbeat, enterIdle, liveStatus and quitRoom.
        return apiCallExecutor.execute(silent = true) {
            streamApiService.getStreamConfig(StreamConfigRequest(liveId))
        }
    }

    /**
     * 获取直播信息
     */
    suspend fun getStreamInfo(uid: String): Result<ApiResponse<JsonElement>> {
        // Keyed by uid; the JsonElement payload is returned unparsed, so the caller decides how to
        // read its shape.
        return apiCallExecutor.execute {
            streamApiService.getStreamInfo(StreamInfoRequest(uid))
        }
    }

    /**
     * 获取用户上麦歌曲列表
     */
    fun getUserMusicsPager(keywords: String): Flow<PagingData<MusicItem>> {
        // Captures keywords in the same way as getLocalMusicsPager but uses UserMusicPagingSource,
        // so the two music lists are paged independently.
        return Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = {
                UserMusicPagingSource(
                    apiService = streamApiService,
                    keywords = keywords
                )
            }
        ).flow
    }

    /**
     * 心跳
     */
    suspend fun heartbeat(liveId: String): Result<ApiResponse<HeartbeatResponse>> {
        // This call and getStreamConfig pass silent = true to the executor.
        return apiCallExecutor.execute(silent = true) {
            // HeartbeatRequest carries only liveId. Each call sends one request, and any repeat
            // timing is left to the caller.
            streamApiService.heartbeat(HeartbeatRequest(liveId))
        }
    }

    /**
     * PK界面 邀请僚机
     * @param userIds
     * userId 个人 userIds 多人主播
     */
    suspend fun invitePk(userIds: List<Long>, pkType: Int): Result<ApiResponse<InvitePkResponse>> {
        // A list of exactly one id is sent as a string in the request's first field. Any other
        // size, including an empty list, is sent as the id list instead.
        val request = if (userIds.size == 1) {
            // Example: userIds = [42] becomes InvitePkRequest("42", categoryId = pkType), with its
            // other fields at their defaults.
            InvitePkRequest(userIds.first().toString(), categoryId = pkType)
        } else {
            // Example: [7, 9] is sent as targetAnchorIds = [7, 9], and [] as an empty list, with
            // the first field at its default.
            InvitePkRequest(targetAnchorIds = userIds, categoryId = pkType)
        }
        // The request is built before execute, so it is created once even if the executor runs the
        // block more than once.
        return apiCallExecutor.execute {
            streamApiService.invitePk(request)
        }
    }

    // Stream API calls for likes, live status, match rounds, match status and mic
    // applications, each run through the shared API call executor.
    suspend fun likeCountInc(request: LikeCountIncRequest) = apiCallExecutor.execute { streamApiService.likeCountInc(request) }
    suspend fun liveStatus(liveId: String) = apiCallExecutor.execute(silent = true) { streamApiService.liveStatus(LiveStatusRequest(liveId)) }
    /**
     * matchRoundConfirm takes the invite id as a String, while matchRoundInfo below takes an Int
     * roomId and passes silent = true.
     */
    suspend fun matchRoundConfirm(inviteId: String) = apiCallExecutor.execute { streamApiService.matchRoundConfirm(MatchRoundConfirmRequest(inviteId)) }
    suspend fun matchRoundInfo(roomId: Int) = apiCallExecutor.execute(silent = true) { streamApiService.matchRoundInfo(MatchRoundInfoRequest(roomId)) }
    /**
     * No request body is sent; like cancelPkMatch, the service method takes no arguments.
     */
    suspend fun matchStatus() = apiCallExecutor.execute(silent = true) { streamApiService.matchStatus() }
    /**
     * Hands the caller-supplied cancelErrorCodes to the executor, which decides from the code how
     * the error is handled.
     */
    suspend fun micApply(request: MicApplyRequest, cancelErrorCodes: ((Int, String) -> ErrorHandling?)? = null) = apiCallExecutor.execute(checkPermission = cancelErrorCodes) { streamApiService.micApply(request) }
    /**
     * No checkPermission is passed here, so a failed cancel gets the executor's default handling
     * even if micApply was given a callback.
     */
    suspend fun micApplyCancel(request: MicApplyCancelRequest) = apiCallExecutor.execute { streamApiService.micApplyCancel(request) }

    // Suspending calls that send microphone requests (apply list, apply confirm, list,
    // lock, unlock, raise and lower) through the shared API call executor.
    /**
     * The payload type is Any, so callers should read only the Result and the ApiResponse
     * wrapper, not its data. The same holds for micDown, micLock and micUnlock.
     */
    suspend fun micApplyConfirm(request: MicApplyConfirmRequest): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute { streamApiService.micApplyConfirm(request) }
    }

    /**
     * The payload is typed as MicApplyResponse, unlike the Any results around it, so callers can
     * read its data directly.
     */
    suspend fun micApplyList(request: MicApplyListRequest): Result<ApiResponse<MicApplyResponse>> {
        return apiCallExecutor.execute { streamApiService.micApplyList(request) }
    }

    suspend fun micDown(request: MicDownRequest): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute { streamApiService.micDown(request) }
    }

    /**
     * micList returns the full List<MicInfo>, while micUp below returns a single MicInfo; both are
     * typed for reading.
     */
    suspend fun micList(request: MicListRequest): Result<ApiResponse<List<MicInfo>>> {
        return apiCallExecutor.execute { streamApiService.micList(request) }
    }

    suspend fun micLock(request: MicLockRequest): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute { streamApiService.micLock(request) }
    }

    suspend fun micUnlock(request: MicUnlockRequest): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute { streamApiService.micUnlock(request) }
    }

    suspend fun micUp(request: MicUpRequest): Result<ApiResponse<MicInfo>> {
        return apiCallExecutor.execute { streamApiService.micUp(request) }
    }

    // Stream API calls: mute all, open a box, open mic and room sound, open a room,
    // pay for a custom background. Each call runs through the ApiCallExecutor.
    // Builds the request from roomId and status here; most other calls take a ready request.
    suspend fun muteAll(roomId: String, status: Int): Result<ApiResponse<Any>> {
        // status follows roomId by position in MuteAllRequest, and its value is not checked here.
        return apiCallExecutor.execute {
            streamApiService.muteAll(MuteAllRequest(roomId, status))
        }
    }
    suspend fun openBox(roomId: String): Result<ApiResponse<OpenBoxResponse>> {
        // Passes 0 as the executor's first argument instead of its default.
        return apiCallExecutor.execute(0) { streamApiService.openBox(OpenBoxRequest(roomId)) }
    }

    suspend fun openMicSound(request: OpenMicSoundRequest): Result<ApiResponse<SoundStatusResponse>> {
        return apiCallExecutor.execute { streamApiService.openMicSound(request) }
    }
    /**
     * onError has no default, unlike createRoom's onHttpError, so every caller must supply a
     * handler.
     */
    suspend fun openRoom(request: StreamOpenRequest, onError: (Int, String) -> ErrorHandling?): Result<ApiResponse<JsonElement>> {
        // Forwards the caller's onError to the executor, which asks it how each error code is
        // handled.
        return apiCallExecutor.execute(checkPermission = onError) { streamApiService.openRoom(request) }
    }
 
    suspend fun openSound(request: OpenSoundRequest): Result<ApiResponse<SoundStatusResponse>> {
        return apiCallExecutor.execute { streamApiService.openSound(request) }
    }
 
    /**
     * Like openBox and buyProp, this passes 0 as the executor's first argument; the request is
     * forwarded unchanged.
     */
    suspend fun payCustomBg(request: PayCustomBgRequest): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute(0) { streamApiService.payCustomBg(request) }
    }

    // PK-battle calls (confirm or refuse a mode switch, continue, fetch info, shield)
    // and the quick-match call. Each one runs its request through the shared API call executor.
    suspend fun pkShield(
        roomId: Int,
        targetRoomId: Int,
        type: Int,
        action: Int,
        targetUserId: Long?
    ): Result<ApiResponse<JsonElement>> {
        // Named arguments keep the Int values roomId, targetRoomId, type and action from being
        // swapped. A null targetUserId is passed through as null.
        return apiCallExecutor.execute {
            streamApiService.pkShield(
                PkShieldRequest(
                    roomId = roomId,
                    targetRoomId = targetRoomId,
                    targetUserId = targetUserId,
                    type = type,
                    action = action
                )
            )
        }
    }

    /**
     * pkConfirmSwitchMode, pkRefuseSwitchMode and pkContinue differ only in endpoint; each sends
     * PkRoomRequest with the Int roomId.
     */
    suspend fun pkConfirmSwitchMode(roomId: Int): Result<ApiResponse<JsonElement>> {
        return apiCallExecutor.execute {
            streamApiService.pkConfirmSwitchMode(PkRoomRequest(roomId = roomId))
        }
    }

    suspend fun pkRefuseSwitchMode(roomId: Int): Result<ApiResponse<JsonElement>> {
        return apiCallExecutor.execute {
            streamApiService.pkRefuseSwitchMode(PkRoomRequest(roomId = roomId))
        }
    }

    suspend fun pkContinue(roomId: Int): Result<ApiResponse<JsonElement>> {
        return apiCallExecutor.execute {
            streamApiService.pkContinue(PkRoomRequest(roomId = roomId))
        }
    }
    /**
     * silent = true is passed, and the payload is a typed PkInfoResponse, unlike pkContinue and
     * the switch-mode calls, which return JsonElement.
     */
    suspend fun pkInfo(roomId: Int): Result<ApiResponse<PkInfoResponse>> {
        return apiCallExecutor.execute(silent = true) {
            streamApiService.pkInfo(PkInfoRequest(roomId = roomId))
        }
    }
    suspend fun quickMatch(request: QuickMatchRequest): Result<ApiResponse<QuickMatchResponse>> {
        // It sets maxRetries to 0 and names its caller. The request
        // object is passed on unchanged.
        return apiCallExecutor.execute(maxRetries = 0, silent = true, caller = "StreamRepository.quickMatch") {
            streamApiService.quickMatch(request)
        }
    }

    suspend fun quitRoom(liveId: String): Result<ApiResponse<Any>> {
        // A write: quitRoom is not retried (maxRetries = 0).
        return apiCallExecutor.execute(maxRetries = 0) {
            streamApiService.quitRoom(StreamQuitRequest(liveId))
        }
    }

    /**
     * A null keywords is sent as an empty string.
     */
    suspend fun recommendAnchors(keywords: String?): Result<ApiResponse<List<PkAnchorItem>>> {
        return apiCallExecutor.execute {
            // Only keywords is set, so page and any other AnchorListRequest fields stay at their
            // defaults, unlike friendsAnchors, which sets page.
            streamApiService.recommendAnchors(
                AnchorListRequest(
                    keywords = keywords.orEmpty()
                )
            )
        }
    }

    /**
     * Declines with the same InviteDecisionRequest that confirmConnect uses to accept; only the
     * endpoint differs.
     */
    suspend fun refusePk(inviteId: String): Result<ApiResponse<JsonElement>> {
        return apiCallExecutor.execute {
            streamApiService.refusePk(InviteDecisionRequest(inviteId))
        }
    }

    /**
     * No arguments are taken; the service's pkStart endpoint is reached through this method's
     * different name.
     */
    suspend fun startPkBattle(): Result<ApiResponse<JsonElement>> {
        return apiCallExecutor.execute {
            streamApiService.pkStart()
        }
    }

    /**
     * type is always MATCH_TYPE_PK, so callers choose only categoryId. cancelPkMatch is the
     * matching call and takes no arguments.
     */
    suspend fun startPkMatch(categoryId: Int): Result<ApiResponse<JsonElement>> {
        return apiCallExecutor.execute {
            streamApiService.startMatch(
                StartMatchRequest(
                    type = MATCH_TYPE_PK,
                    categoryId = categoryId
                )
            )
        }
    }

    /**
     * roomId and categoryId are passed to PkSwitchModeRequest by position, so their order must
     * match its constructor.
     */
    suspend fun switchPkMode(roomId: Int, categoryId: Int): Result<ApiResponse<JsonElement>> {
        return apiCallExecutor.execute {
            streamApiService.pkSwitchMode(
                PkSwitchModeRequest(
                    roomId,
                    categoryId
                )
            )
        }
    }

    /**
     * Pairs with banSpeak; both take a prebuilt request and return an Any payload.
     */
    suspend fun unbanSpeak(request: UnbanSpeakRequest): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            streamApiService.unbanSpeak(request)
        }
    }

    /**
     * 取消禁言/拉黑用户
     * @param request 取消禁言/拉黑请求参数
     * @return API响应结果
     */
    suspend fun unblockUser(request: UnblockUserRequest) =
        apiCallExecutor.execute { streamApiService.unblockUser(request) }

    /**
     * 更新聊天设置
     * @param request 聊天设置请求参数
     * @return API响应结果
     */
    suspend fun updateChatSetting(request: UpdateChatSettingRequest) =
        apiCallExecutor.execute { streamApiService.updateChatSetting(request) }

    /**
     * 更新麦位备注
     * @param request 麦位备注请求参数
     * @return API响应结果
     */
    suspend fun updateMicRemark(request: MicRemarkRequest) =
        apiCallExecutor.execute { streamApiService.updateMicRemark(request) }

    /**
     * 使用道具
     * @param roomId 房间ID
     * @param propId 道具ID
     * @param useContent 使用内容
     * @return API响应结果
     */
    suspend fun useProp(roomId: String, propId: String, useContent: String) =
        apiCallExecutor.execute(0) {
            // roomId, propId and useContent go into UsePropRequest by position, in that order.
            // Like buyProp, this passes 0 as the executor's first argument.
            streamApiService.useProp(
                UsePropRequest(
                    roomId,
                    propId,
                    useContent
                )
            )
        }

    /**
     * 获取用户麦位信息
     * @param request 麦位信息请求参数
     * @return API响应结果
     */
    suspend fun userMicInfo(request: UserMicInfoRequest) =
        apiCallExecutor.execute { streamApiService.userMicInfo(request) }

    /**
     * 获取观看历史
     * @param page 页码
     * @param pageSize 每页数量
     * @param timeType 时间类型
     * @return API响应结果
     */
    suspend fun watchHistory(page: Int, pageSize: Int, timeType: Int) =
        apiCallExecutor.execute {
            // The order here differs from the method's parameters: timeType comes first, then page
            // and pageSize, to match WatchHistoryRequest's positional constructor.
            streamApiService.watchHistory(
                WatchHistoryRequest(
                    timeType,
                    page,
                    pageSize
                )
            )
        }
}
