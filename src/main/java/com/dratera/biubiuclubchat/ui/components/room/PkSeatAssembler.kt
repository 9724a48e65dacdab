/*
 * Turns PK team, score, connection and live-mic data into blue and red lists of room slots for the
 * battle seat UI. buildPkSeatState picks one team source for room ids, then builds each slot with
 * a local builder. That builder picks a mic list per room by source priority, overlays
 * contributions and shield and video flags, and derives a host mic. The builder records its chosen
 * source in a shared map that the debug summary reads afterwards, so the summary is built only
 * after both slot lists exist. applyPkContributions is a separate extension that overlays
 * contributions onto any mic list.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.data.response.stream.PkConnectRoom
import com.dratera.biubiuclubchat.data.response.stream.PkRoomScore
import com.dratera.biubiuclubchat.data.response.stream.PkShieldState
import com.dratera.biubiuclubchat.data.response.stream.PkTeam
import com.dratera.biubiuclubchat.data.response.stream.PkTeamData
import timber.log.Timber

/**
 * 组装对战模式麦位列表。
 *
 * 房间列表选取：
 * - 有 [battleTeams] → 使用其房间列表
 * - 无 [battleTeams] → 回落到 [fallbackTeams]
 * - 两者皆空 → 使用 [matchTeams]
 * - 都无 → 返回 null
 */
internal fun buildPkSeatState(
    battleTeams: List<PkTeamData>,
    matchTeams: List<PkTeam>,
    profiles: Map<String, MicUserInfo>,
    fallbackTeams: List<PkTeamData> = emptyList(),
    connectRooms: List<PkConnectRoom> = emptyList(),
    liveMics: Map<String, List<MicInfo>> = emptyMap(),
    // im_user_id 集合：开启画面的用户
    videoUsers: Set<String> = emptySet(),
    myRoomId: String = "",
    shieldStates: Map<String, PkShieldState> = emptyMap(),
    blockedUserIms: Set<String> = emptySet(),
    videoOffUserIms: Set<String> = emptySet(),
): PkRoomsUi? {
    // 以当前对战战队为准；仅无对战数据时才用 fallbackTeams
    val effectiveTeams = if (battleTeams.isNotEmpty()) {
        battleTeams
    } else {
        fallbackTeams
    }
    // Maps each team number to that team's room ids in listed order; with duplicate team numbers
    // associate keeps the last team, and a null roomList yields an empty list.
    val teamMap = if (effectiveTeams.isNotEmpty()) {
        effectiveTeams.associate { team ->
            team.teamNum to (team.roomList.orEmpty().map { it.roomId })
        }
    } else if (matchTeams.isNotEmpty()) {
        matchTeams.associate { team ->
            team.teamNum to (team.roomList.orEmpty().map { it.roomId })
        }
    } else {
        // Null means battle, fallback and match teams are all empty; a team with no rooms still
        // counts as data and produces empty sides.
        return null
    }

    // 对战分数表 + 兜底分数表
    val battleScores = battleTeams
        .flatMap { team -> team.roomList.orEmpty() }
        .associateBy { it.roomId }
    // Read even when battleTeams is non-empty, so a room's previous-round mic list stays available
    // as the last mic source.
    val fallbackScores = fallbackTeams
        .flatMap { team -> team.roomList.orEmpty() }
        .associateBy { it.roomId }
    // Filled as a side effect of buildSlot, one entry per other room, and read only by
    // describeSlot for the log line.
    val slotSources = mutableMapOf<String, String>()

    fun buildSlot(roomId: String): PkRoomSlot = when {
        // My room gets no host mic, no shield or video overlay and no slotSources entry; its list
        // is battle score mics, else fallback mics, else null.
        roomId == myRoomId -> {
            // 自己房间：只带分数表中的麦位列表，不选房主麦位
            PkRoomSlot(
                roomId = roomId,
                isMyRoom = true,
                mic = null,
                micList = battleScores[roomId]?.micList ?: fallbackScores[roomId]?.micList,
            )
        }
        else -> {
            // 他房间：麦位优先取 51002 实时麦位，其次 51012 对战分数、40104 连线麦位，最后上局存档。
            val server40104 = connectRooms.firstOrNull { it.roomId == roomId }
            val pkProfile = profiles[roomId]
            val shieldState = shieldStates[roomId]
            val server51002 = liveMics[roomId]
            val server51012 = battleScores[roomId]?.micList
            val lastRoundMics = fallbackScores[roomId]?.micList
            val micFrom40104 = server40104?.micList
            // The label mirrors the micFromServer choice below; both when blocks must keep the
            // same order or the log names the wrong source.
            slotSources[roomId] = when {
                server51002 != null -> "51002"
                server51012 != null -> "51012"
                micFrom40104 != null -> "pk_info/40104"
                lastRoundMics != null -> "上局存档"
                else -> "-"
            }

            // Keyed by userId, skipping blank ids and the string "0", so a zero in battle scores
            // never replaces a live value; with duplicate userIds the last entry wins.
            val contributionLookup = (server51012 ?: emptyList())
                .asSequence()
                .filter { it.userInfo.userId.isNotBlank() && it.userInfo.pkContribute != "0" }
                .associate { it.userInfo.userId to it.userInfo.pkContribute }

            // micList 选取优先级：
            // 1. 51002
            // 2. 51012
            // 3. 40104.mic_list
            // 4. 上局存档
            val micFromServer = when {
                server51002 != null -> server51002
                server51012 != null -> server51012
                else -> server40104?.micList ?: lastRoundMics
            }

            // Null when every source is null, which leaves micList null and makes the host come
            // from connect or profile data.
            val applied = micFromServer
                ?.map { mic ->
                    var userInfo = mic.userInfo
                    val userId = userInfo.imUserId
                    // Seats with a blank imUserId pass through unchanged, with no contribution,
                    // shield or video update.
                    if (userId.isNotBlank()) {
                        // 仅在采用 51002 麦位时叠加 51012 中的贡献
                        if (server51002 != null) {
                            // The lookup uses userInfo.userId while the guard above checks
                            // imUserId; a seat whose userId is absent keeps its own contribution.
                            contributionLookup[userInfo.userId]?.let { contribution ->
                                userInfo = userInfo.copy(pkContribute = contribution)
                            }
                        }
                        // Runs after the contribution copy so the final userInfo carries both
                        // changes.
                        userInfo = userInfo.applyShieldStates(
                            blockedUserIms = blockedUserIms,
                            localRoomShield = shieldState,
                            videoOffUserIms = videoOffUserIms,
                        )
                        // isVideoEnabled is recomputed from videoUsers on every build, replacing
                        // whatever the source mic list carried.
                        mic.copy(
                            userInfo = userInfo,
                            isVideoEnabled = userId.isNotBlank() && userId in videoUsers,
                        )
                    } else {
                        mic
                    }
                }?.toMutableList()


            // 无占用麦位时，用连线房间/用户资料拼出房主占位
            val hostFromScores = applied?.firstOrNull {
                // Host preference is an occupied seat flagged isHost, then any occupied seat in
                // list order; e.g. seats [empty, occupied guest, occupied host] give the third
                // seat, and [empty, occupied guest] give the guest.
                it.userInfo.isHost && MicStatus.from(it.status) == MicStatus.Occupied
            } ?: applied?.firstOrNull { MicStatus.from(it.status) == MicStatus.Occupied }
            val host = hostFromScores
                ?: if (server40104 != null || pkProfile != null) {
                    // imUserId comes only from the connect room, so a profile-only host has a
                    // blank imUserId and video stays disabled.
                    val imUserId = server40104?.imUserId ?: ""
                    // A blank userId from the connect room falls through to the profile userId,
                    // then to an empty string.
                    val userId = server40104?.userId?.takeIf { it.isNotBlank() }
                        ?: pkProfile?.userId
                        ?: ""
                    // Profile fields other than the two ids are kept; a missing profile starts
                    // from a default MicUserInfo.
                    val userInfo = (pkProfile ?: MicUserInfo())
                        .copy(userId = userId, imUserId = imUserId)
                        .applyShieldStates(
                            blockedUserIms = blockedUserIms,
                            localRoomShield = shieldState,
                            videoOffUserIms = videoOffUserIms,
                        )
                    // This synthesized host is not added to micList, so a slot can have a host
                    // while micList is null.
                    MicInfo(
                        position = 1,
                        status = 1,
                        userInfo = userInfo,
                        isVideoEnabled = imUserId.isNotBlank() && imUserId in videoUsers,
                    )
                } else {
                    null
                }

            // Slot-level audioBlock and videoOff come only from the room shield state, not from
            // the per-user sets.
            PkRoomSlot(
                roomId = roomId,
                isMyRoom = false,
                mic = host,
                micList = applied,
                audioBlock = shieldState?.audioBlock == true,
                videoOff = shieldState?.videoOff == true,
            )
        }
    }

    // Only team numbers 1 and 2 are shown; rooms under any other team number are dropped, and a
    // missing team yields an empty side.
    val ui = PkRoomsUi(
        blueSlots = (teamMap[1] ?: emptyList()).map(::buildSlot),
        redSlots = (teamMap[2] ?: emptyList()).map(::buildSlot),
    )
    // Built after both sides so slotSources is complete; it includes videoUsers, so a change there
    // alone also produces a new log line.
    val signature = "my=$myRoomId, teams=${teamMap.mapValues { it.value.size }}, " +
        "blue=${ui.blueSlots.map { describeSlot(it, slotSources, liveMics, battleScores, connectRooms, fallbackScores) }}, " +
        "red=${ui.redSlots.map { describeSlot(it, slotSources, liveMics, battleScores, connectRooms, fallbackScores) }}, " +
        "connects=${connectRooms.size}, video=$videoUsers"
    // Logs only when the summary differs from the previous call's, so repeated identical builds
    // stay quiet.
    if (signature != lastLog) {
        lastLog = signature
        Timber.d("[PK] 槽位组装: $signature")
    }
    return ui
}

/**
 * Top-level state shared by every call in the process; null at start, so the first call always
 * logs.
 */
private var lastLog: String? = null

/**
 * For other rooms it adds the chosen source label, each raw source's seats, shielded seats and
 * per-seat contributions; for my room it adds only contributions.
 */
private fun describeSlot(
    slot: PkRoomSlot,
    sources: Map<String, String>,
    liveMics: Map<String, List<MicInfo>>,
    battleScores: Map<String, PkRoomScore>,
    connectRooms: List<PkConnectRoom>,
    fallbackScores: Map<String, PkRoomScore>,
): String {
    val sb = StringBuilder()
    sb.append(slot.roomId)
    sb.append("(my=").append(slot.isMyRoom)
    slot.mic?.let { mic ->
        sb.append(", mic{pos=").append(mic.position)
            .append(" st=").append(mic.status)
            .append(" host=").append(mic.userInfo.isHost)
            .append(" nick=").append(mic.userInfo.nickname)
            .append(" im=").append(mic.userInfo.imUserId)
            .append(" video=").append(mic.isVideoEnabled)
            .append(" avatar=").append(mic.userInfo.avatarUrl.isNotBlank())
            .append(" pkc=").append(mic.userInfo.pkContribute)
            .append(" exp=").append(mic.userInfo.exp)
            .append("}")
    } ?: sb.append(", mic=null")
    // Appends "null" for a null micList, which keeps it apart from an empty list shown as 0.
    sb.append(", list=").append(slot.micList?.size)
    if (!slot.isMyRoom) {
        sb.append(" src=").append(sources[slot.roomId] ?: "-")
        sb.append(" 源{live=").append(formatUserIds(liveMics[slot.roomId]))
        sb.append(" battle=").append(formatUserIds(battleScores[slot.roomId]?.micList))
        sb.append(" connect=").append(formatUserIds(connectRooms.firstOrNull { it.roomId == slot.roomId }?.micList))
        sb.append(" 上局=").append(formatUserIds(fallbackScores[slot.roomId]?.micList))
        sb.append("}")
        // 列出被屏蔽音频或关闭画面的麦位
        val blocked = slot.micList.orEmpty().filter {
            // Only the value 1 counts as set, matching applyShieldStates.
            it.userInfo.audioBlock == 1 || it.userInfo.videoOff == 1
        }
        if (blocked.isNotEmpty()) {
            sb.append(" 屏蔽=").append(
                blocked.joinToString(",") {
                    "${it.position}#${it.userInfo.userId}" +
                    (if (it.userInfo.audioBlock == 1) "(音屏)" else "") +
                    (if (it.userInfo.videoOff == 1) "(画关)" else "")
                }
            )
        }
        // 各麦位贡献（附麦位号）
        sb.append(" seats=").append(
            slot.micList.orEmpty()
                .joinToString(",") { "${it.position}#${it.userInfo.userId}:${it.userInfo.pkContribute}" }
                .ifEmpty { "-" }
        )
    } else {
        // My room has no source entry, so only per-seat contributions are logged, with "-" for an
        // empty or null list.
        val contributions = slot.micList.orEmpty()
            .joinToString(",") { "${it.position}#${it.userInfo.userId}:${it.userInfo.pkContribute}" }
            .ifEmpty { "-" }
        sb.append(" srcPkc=").append(contributions)
    }
    sb.append(")")
    return sb.toString()
}

/**
 * Returns "null" for a missing source and "-" when the source has no non-blank userIds, so the two
 * cases stay apart in the log.
 */
private fun formatUserIds(mics: List<MicInfo>?): String {
    if (mics == null) return "null"
    return mics.filter { it.userInfo.userId.isNotBlank() }
        .joinToString(",") { "${it.position}#${it.userInfo.userId}" }
        .ifEmpty { "-" }
}

/**
 * 合并全局屏蔽名单与房间屏蔽状态；状态未变时返回原对象。
 */
private fun MicUserInfo.applyShieldStates(
    blockedUserIms: Set<String>,
    localRoomShield: PkShieldState?,
    videoOffUserIms: Set<String>,
): MicUserInfo {
    // A flag is set if it was already 1, the imUserId is in the matching global set, or the room
    // shield has it on; e.g. audioBlock 0 with imUserId in blockedUserIms gives blockAudio 1.
    val blockAudio = if (audioBlock == 1 || imUserId in blockedUserIms || localRoomShield?.audioBlock == true) 1 else 0
    val blockVideo = if (videoOff == 1 || imUserId in videoOffUserIms || localRoomShield?.videoOff == true) 1 else 0
    // Compares against the original values normalized to 0 or 1, so a value other than 0 or 1
    // survives when neither flag changes but is normalized when a copy is made.
    if (blockAudio == (if (audioBlock == 1) 1 else 0) && blockVideo == (if (videoOff == 1) 1 else 0)) {
        return this
    }
    return copy(audioBlock = blockAudio, videoOff = blockVideo)
}

/**
 * 用 [pkScores] 中各用户的贡献覆盖麦位列表中同一用户的贡献。
 */
internal fun List<MicInfo>.applyPkContributions(
    pkScores: List<MicInfo>?,
): List<MicInfo> {
    // A null or empty score list returns the receiver itself.
    if (pkScores.isNullOrEmpty()) return this
    // Unlike buildSlot's lookup, this keeps "0" contributions, so a zero here can overwrite a
    // non-zero value; duplicate userIds keep the last entry.
    val contributionByUser = pkScores
        .asSequence()
        .filter { it.userInfo.userId.isNotBlank() }
        .associate { it.userInfo.userId to it.userInfo.pkContribute }
    return map { mic ->
        val userId = mic.userInfo.userId
        if (userId.isBlank()) return@map mic
        val contribution = contributionByUser[userId]
        // Empty contributions are skipped, and seats with an equal value keep their original
        // object.
        if (contribution.isNullOrEmpty() || contribution == mic.userInfo.pkContribute) return@map mic
        mic.copy(
            userInfo = mic.userInfo.copy(pkContribute = contribution),
        )
    }
}
