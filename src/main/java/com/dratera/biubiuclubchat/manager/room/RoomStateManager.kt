/*
 * Keeps the current room as one immutable RoomState in a MutableStateFlow and changes it only
 * through mutate, which applies a copy transform atomically and then copies speakingUserIds,
 * micPositions and dynamicEmojis into their own flows. Room-info writes go through updateRoom and
 * seat writes through updateMics, and both leave the state unchanged until a StreamOpenResponse
 * has been stored, so updateResponse or updateSelfMicAndState has to run first. After every seat
 * change updateMics finds the own seat again and derives the own mic state, while withVideo takes
 * each seat's video flag from the locally kept videoAvailableIms set. The frozen speaker and the
 * video set live outside RoomState, so reset clears them separately.
 */
package com.dratera.biubiuclubchat.manager.room

import androidx.compose.ui.geometry.Offset
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.response.stream.CateInfo
import com.dratera.biubiuclubchat.data.response.stream.ChatSetting
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.data.response.stream.MusicConfig
import com.dratera.biubiuclubchat.data.response.stream.RoomInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomTagInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomUserInfo
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.manager.RoomRole
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * 房间状态仓库：当前房间的唯一状态源。
 *
 * 进房响应、麦位、角色、麦克风状态、说话用户、麦位坐标、悬浮窗等都存于一个 [RoomState]，
 * 由各 update* 方法原子更新；读取方通过 [coreState]（别名 [cloudState]）观察。
 */
@Singleton
class RoomStateManager @Inject constructor(
    private val videoViewManager: VideoViewManager,
) {
    /**
     * Written only inside mutate; writing it anywhere else would leave the three single-field
     * flows out of step with it.
     */
    private val _coreState = MutableStateFlow(RoomState())

    /** 房间状态流 */
    val coreState: StateFlow<RoomState> = _coreState.asStateFlow()

    /** 与 [coreState] 相同，供按"云端状态"命名的读取方使用 */
    val cloudState: StateFlow<RoomState> get() = coreState

    /**
     * Kept equal to the matching RoomState fields by mutate; a StateFlow ignores an assigned value
     * equal to its current one, so observers here only wake when that field itself changes.
     */
    private val _speakingUserIds = MutableStateFlow<Set<String>>(emptySet())
    private val _micPositions = MutableStateFlow<Map<String, Offset>>(emptyMap())
    private val _dynamicEmojis = MutableStateFlow<Map<String, DynamicEmojiState>>(emptyMap())

    /** 正在说话的用户 ID 集合（与 [RoomState.speakingUserIds] 同步） */
    val speakingUserIds: StateFlow<Set<String>> = _speakingUserIds.asStateFlow()

    /** 麦位坐标 userId -> 中心点（与 [RoomState.micPositions] 同步） */
    val micPositions: StateFlow<Map<String, Offset>> = _micPositions.asStateFlow()

    /** 正在播放的动态表情 userId -> 表情（与 [RoomState.dynamicEmojis] 同步） */
    val dynamicEmojis: StateFlow<Map<String, DynamicEmojiState>> = _dynamicEmojis.asStateFlow()

    /** 视频可用的远端用户（imUserId） */
    private val videoAvailableIms = MutableStateFlow<Set<String>>(emptySet())

    /** 待机期间冻结说话状态的用户（imUserId），为空表示未冻结 */
    private var frozenSpeakingImUserId: String? = null

    // ==================== 读取 ====================

    @get:JvmName("response")
    val response: StreamOpenResponse? get() = _coreState.value.response

    /**
     * The JvmName on the property getter renames it to response(), which frees the JVM name
     * getResponse for this function; without it the two declarations would clash. The same holds
     * for getGroupId, getLiveId and getSelf.
     */
    fun getResponse(): StreamOpenResponse? = response

    /**
     * An empty imGroupId becomes null, so callers only need a null check.
     */
    @get:JvmName("groupId")
    val groupId: String? get() = response?.imGroupId?.takeIf { it.isNotEmpty() }

    fun getGroupId(): String? = groupId

    @get:JvmName("liveId")
    val liveId: String get() = response?.liveId.orEmpty()

    fun getLiveId(): String = liveId

    val imUserId: String get() = response?.imUserId.orEmpty()

    /** 房主 userId */
    val masterId: String? get() = response?.roomInfo?.roomUserId?.takeIf { it.isNotEmpty() }

    /** 自己在本房间的身份信息 */
    @get:JvmName("self")
    val self: RoomUserInfo? get() = response?.roomInfo?.userInfo

    fun getSelf(): RoomUserInfo? = self

    val rtcRole: RoomRole get() = _coreState.value.participantRole

    val micApplyCount: Int get() = _coreState.value.micApplyCount

    /**
     * True only with a stored response and a role that counts as in the room; after reset both are
     * gone.
     */
    val isInRoom: Boolean get() = _coreState.value.response != null && rtcRole.isInRoom

    val musicConfig: MusicConfig? get() = response?.roomInfo?.musicConfig

    /** 悬浮窗展示用的房间摘要 */
    val currentRoomInfo: MinimizedRoomInfo?
        get() = response?.roomInfo?.let {
            MinimizedRoomInfo(it.roomId, it.roomName, it.roomCover, it.roomUserId)
        }

    /** userId 或 imUserId 任一与自己相同即为自己 */
    fun isSelf(userId: String? = null, imUserId: String? = null): Boolean {
        // With no response nobody counts as self, and empty ids never match, so two empty ids are
        // not taken as the same user.
        val current = response ?: return false
        return (!userId.isNullOrEmpty() && userId == current.userId) ||
            (!imUserId.isNullOrEmpty() && imUserId == current.imUserId)
    }

    /** 按 userId 取麦位坐标，无坐标的用户不在结果中 */
    fun getMicPositions(userIds: List<String>): Map<String, Offset> {
        // Example: userIds [a, b] where only a has a stored offset gives {a: offset}.
        val positions = _coreState.value.micPositions
        return userIds.mapNotNull { id -> positions[id]?.let { id to it } }.toMap()
    }

    /**
     * 公屏发言权限：个人禁言未到期或全员禁言（房主、管理员除外）时不可发言，并给出原因。
     */
    fun checkSpeakPermission(): Pair<Boolean, String?> {
        // Without a response nothing is known to forbid speaking, so it is allowed. The personal
        // ban is checked first and applies to the owner and admins too; only the room-wide ban
        // exempts them.
        val roomInfo = response?.roomInfo ?: return true to null
        if (roomInfo.banSpeak == 1) {
            return false to AppLocalizer.getString(R.string.room_comment_muted)
        }
        val privileged = roomInfo.userInfo.isMaster || roomInfo.userInfo.isAdmin
        if (roomInfo.isAllBanSpeak == 1 && !privileged) {
            return false to AppLocalizer.getString(R.string.room_all_muted)
        }
        return true to null
    }

    // ==================== 进房响应与角色 ====================

    fun updateResponse(response: StreamOpenResponse) {
        // Replaces the response but keeps selfMic and myMicState; use updateSelfMicAndState when
        // the seat list may have changed.
        mutate { it.copy(response = response) }
    }

    fun updateParticipantRole(role: RoomRole) {
        Timber.d("[RoomState] updateParticipantRole: $role")
        mutate { it.copy(participantRole = role) }
    }

    /** 按进房响应中的麦位列表找出自己的麦位，并据此推出自己的麦克风状态 */
    fun updateSelfMicAndState(response: StreamOpenResponse) {
        // Seats with an empty imUserId are skipped so that an empty own imUserId cannot match a
        // free seat.
        val selfMic = response.roomInfo.micList.firstOrNull {
            it.userInfo.imUserId.isNotEmpty() && it.userInfo.imUserId == response.imUserId
        }
        mutate {
            it.copy(response = response, selfMic = selfMic, myMicState = micStateOf(selfMic))
        }
    }

    fun updateMyMicState(state: MemberRole) {
        mutate { it.copy(myMicState = state) }
    }

    fun updateSnapshotTimestamp(timestamp: Long) {
        mutate { it.copy(snapshotTimestamp = timestamp) }
    }

    // ==================== 麦位 ====================

    /** 用一个麦位的最新信息替换同位置的麦位 */
    fun updateMicList(micInfo: MicInfo) {
        // The incoming seat passes through withVideo, so its video flag comes from
        // videoAvailableIms, not the server. With no matching position the list is unchanged.
        updateMics { list ->
            list.map { if (it.position == micInfo.position) withVideo(micInfo) else it }
        }
    }

    /** 用服务端最新麦位列表同步麦位的用户、声音与锁定状态 */
    fun syncMicMetadata(micList: List<MicInfo>) {
        // An empty list changes nothing instead of clearing seats. Only positions already in the
        // list are updated; a server seat at an unknown position is dropped.
        if (micList.isEmpty()) return
        updateMics { list ->
            val byPosition = micList.associateBy { it.position }
            list.map { byPosition[it.position]?.let(::withVideo) ?: it }
        }
    }

    /** 清空该用户所在麦位 */
    fun clearMicSeat(imUserId: String) {
        // Without this guard an empty id would match, and reset, every seat that has no user.
        if (imUserId.isEmpty()) return
        updateMics { list ->
            list.map { if (it.userInfo.imUserId == imUserId) emptySeat(it) else it }
        }
    }

    fun updateMicLockStatus(position: Int, status: Int) {
        updateMics { list -> list.map { if (it.position == position) it.copy(status = status) else it } }
    }

    fun updateMicRemark(position: Int, remark: String) {
        updateMics { list -> list.map { if (it.position == position) it.copy(remark = remark) else it } }
    }

    /**
     * Position and imUserId must both match, so an event whose user no longer sits at that
     * position changes nothing.
     */
    fun updatePersonSoundStatus(position: Int, imUserId: String, personOpenSound: Boolean, micOpenSound: Boolean) {
        updateMics { list ->
            list.map {
                if (it.position == position && it.userInfo.imUserId == imUserId) {
                    it.copy(personOpenSound = personOpenSound, micOpenSound = micOpenSound)
                } else {
                    it
                }
            }
        }
    }

    fun updateMicGif(userId: String, micGif: String, micGifSwitch: Int) {
        // updateMicUser never touches seats whose userId is empty.
        updateMicUser({ it.userId == userId }) { it.copy(micGif = micGif, micGifSwitch = micGifSwitch) }
    }

    fun updateUserAppearance(userId: String, imUserId: String, avatarFrame: AvatarFrameConfig, micImg: String) {
        updateMicUser({ it.userId == userId || (imUserId.isNotEmpty() && it.imUserId == imUserId) }) {
            it.copy(avatarFrame = avatarFrame, micImage = micImg)
        }
    }

    /** 麦上用户的人气值 */
    fun updateMicPopularityScores(items: List<RoomEvent.MicHotItem>) {
        // Each score is keyed by imUserId, or by userId when imUserId is empty; item (imUserId "",
        // userId "u1", score 5) gives key "u1". When two items share a key, associate keeps the
        // later one.
        val scores = items.associate { (it.imUserId.ifEmpty { it.userId }) to it.score }
        updateMicUser({ it.imUserId in scores || it.userId in scores }) { user ->
            val score = scores[user.imUserId] ?: scores[user.userId] ?: 0
            user.copy(exp = score.toString())
        }
    }

    /**
     * 房间模板变化：分类、麦位数或麦位列表。麦位列表优先；只有麦位数时按数截断或补空麦位。
     */
    fun updateRoomTemplate(cateInfo: RoomEvent.RoomCateInfo?, micNum: Int, micList: List<MicInfo>?) {
        // The category changes only when cateInfo is given; otherwise the old one stays.
        updateRoom { roomInfo ->
            val newCate = cateInfo?.let { CateInfo(attr = it.effectiveAttr, tag = it.effectiveTag) } ?: roomInfo.cateInfo
            roomInfo.copy(cateInfo = newCate)
        }
        updateMics { mics ->
            when {
                // A full list wins over micNum. With only micNum the list is cut or padded: 5
                // seats and micNum 8 keep positions 0 to 4 and add empty seats 5, 6 and 7; micNum
                // 3 keeps the first three; micNum 0 or less leaves the seats unchanged.
                !micList.isNullOrEmpty() -> micList.map(::withVideo)
                micNum > 0 -> List(micNum) { index ->
                    mics.getOrNull(index) ?: MicInfo(position = index)
                }
                else -> mics
            }
        }
    }

    fun updateMicPosition(userId: String, position: Offset) {
        // Adding the pair replaces any earlier offset for the same user.
        mutate { it.copy(micPositions = it.micPositions + (userId to position)) }
    }

    fun removeMicPosition(userId: String) {
        mutate { it.copy(micPositions = it.micPositions - userId) }
    }

    // ==================== 视频 ====================

    fun addVideoUser(imUserId: String) {
        // The set is updated before the seat, so later withVideo calls on server seats already see
        // this user.
        videoAvailableIms.update { it + imUserId }
        setSeatVideo(imUserId, true)
    }

    fun removeVideoUser(imUserId: String) {
        videoAvailableIms.update { it - imUserId }
        setSeatVideo(imUserId, false)
    }

    fun clearVideoAvailableIms() {
        // Seat video flags stay as they are until a later update passes the seats through
        // withVideo or setSeatVideo.
        videoAvailableIms.value = emptySet()
    }

    fun updateLocalVideoOpen(isOpen: Boolean) {
        mutate { it.copy(isLocalVideoOpen = isOpen) }
    }

    // ==================== 声音 ====================

    fun updateSpeakingUserIds(ids: Set<String>) {
        // While frozen every update is dropped, including ones about other users, until
        // unfreezeSpeaking; the last stored set stays visible.
        if (frozenSpeakingImUserId != null) return
        mutate { it.copy(speakingUserIds = ids) }
    }

    /** 待机时 RTC 已退出，保持该用户的说话状态不被空音量覆盖 */
    fun freezeSpeakingForIdle(imUserId: String) {
        // Only sets the flag; the stored speaking set is left untouched.
        frozenSpeakingImUserId = imUserId
    }

    fun unfreezeSpeaking() {
        frozenSpeakingImUserId = null
    }

    fun updateMuteAllRemoteAudio(mute: Boolean) {
        mutate { it.copy(muteAllRemoteAudio = mute) }
    }

    // ==================== 房间信息 ====================

    fun updateRoomInfo(roomName: String, roomCover: String) {
        // An empty name or cover keeps the old value.
        updateRoom {
            it.copy(
                roomName = roomName.ifEmpty { it.roomName },
                roomCover = roomCover.ifEmpty { it.roomCover },
            )
        }
    }

    fun updateRoomAnnouncement(announcement: String) {
        updateRoom { it.copy(roomIntro = announcement) }
    }

    fun updateRoomBackground(backgroundId: String, backgroundUrl: String) {
        updateRoom { it.copy(roomBackgroundId = backgroundId, roomBackground = backgroundUrl) }
    }

    fun updateRoomTags(tags: List<RoomTagInfo>) {
        updateRoom { it.copy(tags = tags) }
    }

    fun updateRoomPasswordStatus(hasPassword: Boolean) {
        updateRoom { it.copy(isPassRoom = if (hasPassword) 1 else 0) }
    }

    fun updateRoomPopularity(hot: String) {
        updateRoom { it.copy(hot = hot) }
    }

    fun updateRoomLikeCount(likeCount: Int) {
        updateRoom { it.copy(likeCount = likeCount) }
    }

    fun updateRoomRank(rank: String) {
        updateRoom { it.copy(rank = rank) }
    }

    fun updateUserCount(count: Int) {
        // Stored as text, the same as the String overload below.
        updateRoom { it.copy(userCount = count.toString()) }
    }

    fun updateUserCount(count: String) {
        updateRoom { it.copy(userCount = count) }
    }

    fun updateChatSetting(setting: ChatSetting) {
        updateRoom { it.copy(chatSetting = setting) }
    }

    fun updateMuteAllStatus(isMute: Boolean) {
        updateRoom { it.copy(isAllBanSpeak = if (isMute) 1 else 0) }
    }

    fun updateUserAdminStatus(isAdmin: Boolean) {
        updateRoom { it.copy(userInfo = it.userInfo.copy(isAdmin = isAdmin)) }
    }

    /** 个人禁言：status 1 禁言至 expire（秒），0 解除 */
    fun updateBanSpeakStatus(status: Int, expire: Long) {
        updateRoom { it.copy(banSpeak = status, banSpeakExpire = expire) }
    }

    /** 每秒调用：个人禁言到期后自动解除 */
    fun tickBanSpeakExpire() {
        // banSpeakExpire is in seconds and is multiplied by 1000 to compare with milliseconds;
        // e.g. 1700000000 becomes 1700000000000 ms. A value of 0 or less is never lifted here.
        val roomInfo = response?.roomInfo ?: return
        if (roomInfo.banSpeak != 1 || roomInfo.banSpeakExpire <= 0L) return
        if (roomInfo.banSpeakExpire * 1000L <= System.currentTimeMillis()) {
            updateBanSpeakStatus(0, 0L)
        }
    }

    fun updateFollowState(userId: String, isFollow: Boolean) {
        // The room's follow flag changes only when userId is the room owner; the seat user's flag
        // changes wherever that userId sits.
        updateRoom { roomInfo ->
            roomInfo.copy(
                isFollowMaster = if (userId == roomInfo.roomUserId) (if (isFollow) 1 else 0) else roomInfo.isFollowMaster
            )
        }
        updateMicUser({ it.userId == userId }) { it.copy(isFollow = if (isFollow) 1 else 0) }
    }

    fun updateTopContributors(users: List<RoomEvent.TopThreeUser>) {
        mutate { it.copy(topContributors = users) }
    }

    fun updateRedPacketRemainCount(count: Int) {
        mutate { it.copy(redPacketRemainCount = count) }
    }

    fun updateApplyCount(count: Int) {
        // Negative counts are stored as 0.
        mutate { it.copy(micApplyCount = count.coerceAtLeast(0)) }
    }

    fun incrementApplyCount(delta: Int) {
        // Example: count 1 and delta -3 give 0, not -2.
        mutate { it.copy(micApplyCount = (it.micApplyCount + delta).coerceAtLeast(0)) }
    }

    // ==================== 动态表情 ====================

    fun setDynamicEmoji(userId: String, emoji: DynamicEmojiState) {
        mutate { it.copy(dynamicEmojis = it.dynamicEmojis + (userId to emoji)) }
    }

    fun removeDynamicEmoji(userId: String) {
        mutate { it.copy(dynamicEmojis = it.dynamicEmojis - userId) }
    }

    // ==================== 悬浮窗 ====================

    fun setMinimized(minimized: Boolean) {
        mutate { it.copy(isMinimized = minimized) }
    }

    fun updateFloatingPosition(position: Offset) {
        mutate { it.copy(floatingPosition = position) }
    }

    // ==================== 清理 ====================

    /** 退出房间：清空状态与视频视图缓存 */
    fun onExitRoom() {
        // Logged before reset, because reset empties the response and liveId would then be empty.
        Timber.d("[RoomState] onExitRoom: liveId=$liveId")
        reset()
        videoViewManager.clearCache()
    }

    fun reset() {
        // These two live outside RoomState, so mutate below does not clear them.
        frozenSpeakingImUserId = null
        videoAvailableIms.value = emptySet()
        mutate { RoomState() }
    }

    // ==================== 内部 ====================

    /** 原子更新状态，并同步三个单字段状态流 */
    private fun mutate(transform: (RoomState) -> RoomState) {
        // The three single-field flows are copied from the value read after the update.
        _coreState.update(transform)
        val state = _coreState.value
        _speakingUserIds.value = state.speakingUserIds
        _micPositions.value = state.micPositions
        _dynamicEmojis.value = state.dynamicEmojis
    }

    private fun updateRoom(transform: (RoomInfo) -> RoomInfo) {
        mutate { state ->
            val current = state.response ?: return@mutate state
            state.copy(response = current.copy(roomInfo = transform(current.roomInfo)))
        }
    }

    /** 更新麦位列表，并同步自己的麦位与麦克风状态 */
    private fun updateMics(transform: (List<MicInfo>) -> List<MicInfo>) {
        mutate { state ->
            val current = state.response ?: return@mutate state
            val mics = transform(current.roomInfo.micList)
            val selfMic = mics.firstOrNull {
                it.userInfo.imUserId.isNotEmpty() && it.userInfo.imUserId == current.imUserId
            }
            // Own toggles arrive through updateMyMicState; a seat update only decides when the
            // seat is taken, left, disabled by the host or enabled again.
            val myMicState = when {
                // Examples: taking a seat while VIEWER gives micStateOf(seat); the host disabling
                // the seat gives DISABLED; re-enabling it from DISABLED gives micStateOf(seat)
                // again; a seat update while MUTED with both sound flags true keeps MUTED.
                selfMic == null -> MemberRole.VIEWER
                !selfMic.micOpenSound -> MemberRole.DISABLED
                state.selfMic == null || state.myMicState == MemberRole.DISABLED ||
                    state.myMicState == MemberRole.VIEWER -> micStateOf(selfMic)
                else -> state.myMicState
            }
            state.copy(
                response = current.copy(roomInfo = current.roomInfo.copy(micList = mics)),
                selfMic = selfMic,
                myMicState = myMicState,
            )
        }
    }

    private fun updateMicUser(match: (MicUserInfo) -> Boolean, transform: (MicUserInfo) -> MicUserInfo) {
        updateMics { list ->
            list.map { mic ->
                if (mic.userInfo.userId.isNotEmpty() && match(mic.userInfo)) mic.copy(userInfo = transform(mic.userInfo)) else mic
            }
        }
    }

    private fun setSeatVideo(imUserId: String, enabled: Boolean) {
        updateMics { list ->
            list.map {
                // Only seats whose flag actually changes are copied, so videoTimestamp marks a
                // real switch.
                if (it.userInfo.imUserId == imUserId && it.isVideoEnabled != enabled) {
                    it.copy(isVideoEnabled = enabled, videoTimestamp = System.currentTimeMillis())
                } else {
                    it
                }
            }
        }
    }

    /** 服务端麦位不带本地视频状态：按视频可用用户补上 */
    private fun withVideo(mic: MicInfo): MicInfo {
        // An empty imUserId never counts as video-enabled; an unchanged seat is returned as the
        // same instance.
        val enabled = mic.userInfo.imUserId.isNotEmpty() && mic.userInfo.imUserId in videoAvailableIms.value
        return if (mic.isVideoEnabled == enabled) mic else mic.copy(isVideoEnabled = enabled)
    }

    /** The seat keeps its lock; a taken seat becomes free (the seats draw by status). */
    private fun emptySeat(mic: MicInfo): MicInfo = MicInfo(
        position = mic.position,
        status = if (mic.status == MicStatus.Locked.code) mic.status else MicStatus.Idle.code,
        room = mic.room,
        isVipPosition = mic.isVipPosition,
        remark = mic.remark,
        placeholder = mic.placeholder,
    )

    /** 麦位被禁声为 DISABLED，自己关麦为 MUTED，否则 NORMAL；不在麦上为 VIEWER */
    private fun micStateOf(selfMic: MicInfo?): MemberRole = when {
        // The seat's micOpenSound is checked before personOpenSound, so a seat with both false
        // gives DISABLED, not MUTED.
        selfMic == null -> MemberRole.VIEWER
        !selfMic.micOpenSound -> MemberRole.DISABLED
        !selfMic.personOpenSound -> MemberRole.MUTED
        else -> MemberRole.NORMAL
    }
}
