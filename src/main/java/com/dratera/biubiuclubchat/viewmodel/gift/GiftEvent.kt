package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import java.util.UUID

/**
 * 特效事件 sealed class
 */
sealed class GiftEvent {
    /** 连击横幅 */
    data class ComboBanner(
        val id: String = UUID.randomUUID().toString(),
        val sendUuid: String,
        val fromUser: RoomEvent.EventUserInfo,
        val staticImg: String,
        val comboCount: Int,
        val isLucky: Boolean,
        val isRemoving: Boolean = false,
        val createdAt: Long = System.currentTimeMillis()
    ) : GiftEvent()

    /** 入场横幅 */
    data class EnterRoomBanner(
        val nickname: String,
        val wealthLevel: UserLevelConfig,
        val charmLevel: UserLevelConfig,
        val id: String = UUID.randomUUID().toString()
    ) : GiftEvent()

    /** 入场特效 */
    data class EnterRoomTx(
        val dynamicImg: String,
        val nickname: String,
        val avatarUrl: String,
        val avatarFrame: AvatarFrameConfig,
        val showMode: String = "fade",
        val id: String = UUID.randomUUID().toString()
    ) : GiftEvent()

    /** 礼物动画 */
    data class Gift(
        val dynamicImg: String,
        val location: Int = 0,
        val id: String = UUID.randomUUID().toString()
    ) : GiftEvent()

    /** Lucky 礼物 */
    data class LuckyAnimation(
        val staticImg: String,
        val toUserIds: List<String>,
        val id: String = UUID.randomUUID().toString()
    ) : GiftEvent()

    /** Lucky 横幅 */
    data class LuckyBanner(
        val id: String = UUID.randomUUID().toString(),
        val sendUuid: String,
        val fromUser: RoomEvent.EventUserInfo,
        val staticImg: String,
        val comboCount: Int,
        val totalAmount: Long,
        val isRemoving: Boolean = false,
        val createdAt: Long = System.currentTimeMillis()
    ) : GiftEvent()

    /** Lucky 球 */
    data class LuckyOrb(
        val avatarFrame: String,
        val avatarUrl: String = "",
        val amount: String = "",
        val multiple: String = "",
        val id: String = UUID.randomUUID().toString()
    ) : GiftEvent()

    /** 坐骑入场 */
    data class Mount(
        val dynamicImg: String,
        val id: String = UUID.randomUUID().toString()
    ) : GiftEvent()

    /** PK开始 */
    data class PkStart(
        val id: String = UUID.randomUUID().toString(),
        val url: String
    ) : GiftEvent()

    /** 特殊连击 */
    data class SpecialCombo(
        val id: String = UUID.randomUUID().toString(),
        val count: Int,
        val svgaPath: String
    ) : GiftEvent()
}
