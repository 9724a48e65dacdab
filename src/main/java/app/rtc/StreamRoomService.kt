package app.rtc

import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.request.stream.CloseMicSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.CloseSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.MicDownRequest
import com.dratera.biubiuclubchat.data.request.stream.MicUpRequest
import com.dratera.biubiuclubchat.data.request.stream.OpenMicSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.OpenSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.LiveEndedResponse
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomBannedResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomNotCreatedResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomRestoredResponse
import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.domain.usecase.RoomEntryState
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.JsonElement
import language.ErrorCodeChecker
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton implementation of RemoteStreamSource that wraps each StreamRepository call and turns
 * the ApiResponse either into a typed value inside Result or, for openRoom, into a RoomEntryState.
 */
@Singleton
class StreamRoomService @Inject constructor(
    private val streamRepository: StreamRepository
) : RemoteStreamSource {

    /**
     * Resolves room entry in two stages: the repository call is told which non-success codes to
     * pass through, then parseOpenRoomResponse maps the response code to an entry state, and
     * failures are mapped here.
     */
    override suspend fun openRoom(request: StreamOpenRequest): RoomEntryState =
        streamRepository.openRoom(request) { code, _ ->
            when (code) {
                // These codes are handed back as successful responses rather than failures, so
                // parseOpenRoomResponse can branch on them; removing one would send that code to
                // onFailure instead.
                4,
                3001,
                1012,
                1013,
                2007,
                2008 -> ErrorHandling.TREAT_AS_SUCCESS
                else -> ErrorHandling.NONE
            }
        }.fold(
            onSuccess = { result -> parseOpenRoomResponse(result) },
            onFailure = { e ->
                val businessCode = (e as? BusinessException)?.code
                if (businessCode != null && ErrorCodeChecker.checker.check(businessCode)) {
                    // A BusinessException whose code ErrorCodeChecker accepts ends as a silent
                    // error with no message; other failures, including non-business exceptions
                    // whose code is null, fall through to RoomEntryError.
                    RoomEntryState.RoomEntrySilentError
                } else {
                    // A failure with a null message is reported with the fixed text "network
                    // error".
                    RoomEntryState.RoomEntryError(e.message ?: "network error")
                }
            }
        )

    /**
     * Only the business status is checked; any data in the response is discarded.
     */
    override suspend fun quitRoom(roomId: String): Result<Unit> =
        streamRepository.quitRoom(roomId).checkSuccess()

    /**
     * Code 1012 is passed through by the repository so mapCatching below can accept it alongside
     * 1.
     */
    override suspend fun createRoom(request: StreamCreateRequest): Result<StreamOpenResponse> =
        streamRepository.createRoom(request) { code, _ ->
            when (code) {
                1012 -> ErrorHandling.TREAT_AS_SUCCESS
                else -> ErrorHandling.NONE
            }
        }.mapCatching { response ->
            if (response.code == 1 || response.code == 1012) {
                // error() throws IllegalStateException, which mapCatching turns into a failed
                // Result rather than letting it escape.
                response.data ?: error("createRoom: empty data")
            } else {
                // Any other code becomes a failed Result carrying that code and errorMessage.
                throw BusinessException(response.code, response.errorMessage)
            }
        }

    override suspend fun closeMicSound(
        roomId: String, userId: String, token: String, seatIndex: Int
    ): Result<SoundStatusResponse> =
        streamRepository.closeMicSound(CloseMicSoundRequest(roomId, seatIndex, userId, token))
            .mapCatching { it.requireData { "closeMicSound empty data" } }

    override suspend fun closeSound(roomId: String, userId: String, token: String): Result<Unit> =
        streamRepository.closeSound(CloseSoundRequest(roomId, userId, token)).checkSuccess()

    override suspend fun openMicSound(
        roomId: String, userId: String, token: String, seatIndex: Int
    ): Result<SoundStatusResponse> =
        streamRepository.openMicSound(OpenMicSoundRequest(roomId, seatIndex, userId, token))
            .mapCatching { it.requireData { "openMicSound empty data" } }

    /**
     * MicDownRequest takes userId before seatIndex, unlike the other mic requests, so argument
     * order here must match its constructor.
     */
    override suspend fun micDown(
        roomId: String, userId: String, token: String, streamId: String, seatIndex: Int
    ): Result<Unit> =
        streamRepository.micDown(
            MicDownRequest(roomId, userId, seatIndex, token, streamId)
        ).checkSuccess()

    override suspend fun micUp(
        roomId: String, userId: String, token: String, seatIndex: Int
    ): Result<MicInfo> =
        streamRepository.micUp(MicUpRequest(roomId, seatIndex, userId, token))
            .mapCatching { it.requireData { "micUp empty data" } }

    override suspend fun openSound(roomId: String, userId: String, token: String): Result<Unit> =
        streamRepository.openSound(OpenSoundRequest(roomId, userId, token)).checkSuccess()

    /** 业务失败时抛出 BusinessException，data 为空时抛出 IllegalStateException */
    private fun <T> ApiResponse<T>.requireData(lazyMessage: () -> String): T {
        // A non-success response fails even when data is present.
        if (!isSuccess) {
            throw BusinessException(code, errorMessage)
        }
        // The message lambda is only invoked when data is null, so callers pay for building the
        // text only on that path.
        return data ?: throw IllegalStateException(lazyMessage())
    }

    /** 只校验业务是否成功，不关心 data */
    private fun Result<ApiResponse<*>>.checkSuccess(): Result<Unit> =
        mapCatching { response ->
            if (!response.isSuccess) {
                // Run inside mapCatching, so the thrown exception becomes a failed Result, and an
                // already failed transport Result passes through untouched.
                throw BusinessException(response.code, response.errorMessage)
            }
            Unit
        }
}

/** 解析 openRoom 返回的 ApiResponse */
private fun parseOpenRoomResponse(response: ApiResponse<*>): RoomEntryState {
    // data is treated as raw JSON and decoded into a different response type depending on the
    // code.
    val dataJson = response.data as JsonElement?
    return when (response.code) {
        // Both 1 and 1012 produce RoomEntrySuccess when data decodes; missing or undecodable data
        // yields RoomEntryError.
        1, 1012 -> {
            // runCatching plus getOrNull turns a JSON decoding exception into null, so a malformed
            // body falls into the error or default branch instead of throwing.
            val streamInfo = dataJson?.runCatching {
                JsonUtils.fromJson(this, StreamOpenResponse::class.java)
            }?.getOrNull()
            if (streamInfo != null) RoomEntryState.RoomEntrySuccess(streamInfo)
            else RoomEntryState.RoomEntryError("openRoom: empty data")
        }
        4 -> RoomEntryState.RoomEntryNeedPassword
        3001 -> {
            val ban = dataJson?.runCatching {
                JsonUtils.fromJson(this, RoomBannedResponse::class.java)
            }?.getOrNull()
            // Missing or undecodable ban data still yields RoomEntryBanned, with expire defaulting
            // to 0.
            RoomEntryState.RoomEntryBanned(ban?.expire ?: 0)
        }
        2007 -> {
            val info = dataJson?.runCatching {
                JsonUtils.fromJson(this, RoomRestoredResponse::class.java)
            }?.getOrNull()
            // Restore needs the decoded info; without it the state is RoomEntryError.
            if (info != null) RoomEntryState.RoomEntryNeedRestore(info)
            else RoomEntryState.RoomEntryError("restore: empty data")
        }
        2008 -> {
            val info = dataJson?.runCatching {
                JsonUtils.fromJson(this, LiveEndedResponse::class.java)
            }?.getOrNull()
            // The live-ended state is always returned, with roomId falling back to an empty string
            // when info is absent.
            RoomEntryState.RoomEntryLiveEnded(info?.roomId ?: "")
        }
        1013 -> {
            val info = dataJson?.runCatching {
                JsonUtils.fromJson(this, RoomNotCreatedResponse::class.java)
            }?.getOrNull()
            // An empty roomId is treated the same as missing data and becomes RoomEntryError.
            if (info != null && info.roomId.isNotEmpty()) {
                // The integer flags become booleans only when equal to 1; for example needConfig 1
                // gives true, while 0 or 2 gives false.
                RoomEntryState.RoomEntryNeedCreate(
                    roomId = info.roomId,
                    roomUid = info.roomUserId,
                    streamer = info.streamer,
                    needConfig = info.needConfig == 1,
                    canCreateVideoRoom = info.canCreateVideoRoom == 1
                )
            } else RoomEntryState.RoomEntryError("room_not_created: empty data")
        }
        else -> RoomEntryState.RoomEntryError(response.errorMessage)
    }
}
