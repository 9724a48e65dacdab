/*
 * Holds four on/off room chat settings, all defaulting to false.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class ChatSettingLoadingState(
    val allowGift: Boolean = false,
    val allowCamera: Boolean = false,
    val defaultVideo: Boolean = false,
    val defaultMute: Boolean = false
)
