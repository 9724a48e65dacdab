package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every subtype is nested here, so a `when` over RoomEvent can be exhaustive.
 * PlatformRedEnvelopeRainItem is nested but not a subtype, so it never appears in such a `when`.
 */
sealed class RoomEvent {

    /**
     * 平台全服广播：单个广播对象。
     */
    data class PlatformBroadcast(
        @SerializedName("room_id") val roomId: String = "",
        @SerializedName("background") val backgroundImg: String = "",
        @SerializedName("button_img") val buttonImg: String = "",
        @SerializedName("badge_img") val badgeImg: String = "",
        @SerializedName("text_color") val textColor: String = "",
        @SerializedName("field_color") val fieldColor: String = "",
        @SerializedName("text_i18n") val i18n: Map<String, String> = emptyMap(),
        @SerializedName("ext_data") val ext: ExtData? = null,
        @SerializedName("jump_data") val jump: JumpModel? = null,
        @SerializedName("full_screen_jump") val full: JumpModel? = null,
        @SerializedName("half_screen_jump") val half: JumpModel? = null
    ) : RoomEvent()

    /**
     * All parameters have defaults, so Kotlin emits a no-arg constructor and Gson keeps these
     * defaults for absent keys. An explicit JSON null can still leave a non-null field null. The
     * fields mirror PlatformRedEnvelopeRainItem, so keep them in step.
     */
    data class PlatformRedEnvelopeRain(
        @SerializedName("room_id") val roomId: String = "",
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("mic_position") val micPosition: Int = 0,
        @SerializedName("user_info") val userInfo: RedEnvelopeUserInfo = RedEnvelopeUserInfo(),
        @SerializedName("win_amount") val winAmount: String = "",
        @SerializedName("win_time") val winTime: String = ""
    ) : RoomEvent()

    /**
     * Red envelope rain list item.
     * NOTE: This is NOT a RoomEvent. It is only used as a list item.
     */
    data class PlatformRedEnvelopeRainItem(
        @SerializedName("room_id") val roomId: String = "",
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("mic_position") val micPosition: Int = 0,
        @SerializedName("user_info") val userInfo: RedEnvelopeUserInfo = RedEnvelopeUserInfo(),
        @SerializedName("win_amount") val winAmount: String = "",
        @SerializedName("win_time") val winTime: String = ""
    )

    /**
     * Pseudo event holding a list of red envelope rain items.
     */
    data class PlatformRedEnvelopeRainList(
        val list: List<PlatformRedEnvelopeRainItem> = emptyList()
    ) : RoomEvent()

    /**
     * Falls back to an empty map when the key is absent.
     */
    data class PlatformWarn(
        @SerializedName("i18n") val i18n: Map<String, String> = emptyMap()
    ) : RoomEvent()
}
