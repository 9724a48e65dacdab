/*
 * Holds eleven action handlers in one object so they can be passed around together; the four
 * String handlers take the value as their argument.
 */
package com.dratera.biubiuclubchat.viewmodel.room

class RoomCallbacks(
    val onClose: () -> Unit,
    val onSelectChatTab: () -> Unit,
    val onSelectLiveTab: () -> Unit,
    val onPickCover: () -> Unit,
    val onRoomNameChange: (String) -> Unit,
    val onSelectTag: (String) -> Unit,
    val onSelectTemplate: (String) -> Unit,
    val onSelectLiveMode: (String) -> Unit,
    val onFlipCamera: () -> Unit,
    val onSubmit: () -> Unit,
    val onRetryLoad: () -> Unit,
)
