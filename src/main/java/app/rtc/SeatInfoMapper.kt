package app.rtc

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.domain.model.AvatarFrame
import com.dratera.biubiuclubchat.domain.model.SeatInfo
import com.dratera.biubiuclubchat.domain.model.SeatStatus
import com.dratera.biubiuclubchat.domain.model.SeatUser

/**
 * [MicInfo] → [SeatInfo] 映射。
 */
object SeatInfoMapper {

    /**
     * [MicInfo] → domain [SeatInfo]。
     * imUserId 为空时座位上无用户；exp 无法解析时按 0 处理。
     */
    fun toSeatInfo(micInfo: MicInfo): SeatInfo = SeatInfo(
        position          = micInfo.position,
        status            = SeatStatus.from(micInfo.status),
        user              = if (micInfo.userInfo.imUserId.isNotEmpty()) {
            // The user is kept only when imUserId is non-empty; if it is empty, the seat has no
            // user even when the other user fields are filled. isHost is true only at position
            // 0. isFollowed is true only when isFollow == 1, so 2 gives false. micGifEnabled is
            // derived from a non-empty micGif. exp "1200" maps to 1200.
            SeatUser(
                userId              = micInfo.userInfo.userId,
                imUserId            = micInfo.userInfo.imUserId,
                userCode            = micInfo.userInfo.userCode,
                nickname            = micInfo.userInfo.nickname,
                avatarUrl           = micInfo.userInfo.avatarUrl,
                avatarFrame         = AvatarFrame(
                    frameUrl  = micInfo.userInfo.avatarFrame.frameUrl,
                    dynamicUrl     = micInfo.userInfo.avatarFrame.dynamicUrl,
                    staticUrl = micInfo.userInfo.avatarFrame.staticUrl,
                    ratio          = micInfo.userInfo.avatarFrame.frameRatio
                ),
                micImage             = micInfo.userInfo.micImage,
                exp                  = micInfo.userInfo.exp.toLongOrNull() ?: 0L,
                micGif               = micInfo.userInfo.micGif,
                micGifEnabled     = micInfo.userInfo.micGif.isNotEmpty(),
                isMaster      = micInfo.userInfo.isMaster,
                isAdmin       = micInfo.userInfo.isAdmin,
                isHost            = micInfo.position == 0,
                isFollowed           = micInfo.userInfo.isFollow == 1
            )
        } else null,
        remark            = micInfo.remark,
        placeholder       = micInfo.placeholder,
        isVip             = micInfo.isVipPosition == 1,
        micOpenSound   = micInfo.micOpenSound,
        personOpenSound = micInfo.personOpenSound,
        isVideoEnabled  = micInfo.isVideoEnabled,
        videoTimestamp  = micInfo.videoTimestamp
    )

    /** [MicInfo] 列表批量转换。 */
    fun toSeatInfoList(micInfoList: List<MicInfo>): List<SeatInfo> =
        micInfoList.map { toSeatInfo(it) }
}
