/*
 * Provides two composable lambdas that render the room theme dialog and the pay theme dialog with
 * fixed sample data and callbacks that do nothing. The two private objects exist only to supply
 * method references for those callbacks, so interacting with either dialog has no effect.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.stream.CustomImgConfig
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundItem

private object RoomThemeDialogPreview {
    fun emptyCallbackOne() { }

    fun emptyCallbackTwo() { }

    fun emptyCallbackThree() { }
    fun onItemEditNoOp(item: RoomBackgroundItem) { }

    fun emptyCallbackFour() { }
    fun onItemSelectNoOp(item: RoomBackgroundItem) { }
}

val roomThemeDialogLambda: @Composable () -> Unit = {
    RoomThemeDialog(
        onAddClick = RoomThemeDialogPreview::emptyCallbackOne,
        onDismiss = RoomThemeDialogPreview::emptyCallbackTwo,
        onRefresh = RoomThemeDialogPreview::emptyCallbackThree,
        isLoading = false,
        isSaveLoading = false,
        backgrounds = listOf(
            RoomBackgroundItem("1", used = 1),
            RoomBackgroundItem("2"),
            RoomBackgroundItem("3", customPay = 1),
            RoomBackgroundItem("4", customPay = 1, enable = 1),
            RoomBackgroundItem("5", enable = 1),
        ),
        selectedId = "",
        onSave = RoomThemeDialogPreview::emptyCallbackFour,
        onDeleteTriggered = RoomThemeDialogPreview::onItemEditNoOp,
        onSelect = RoomThemeDialogPreview::onItemSelectNoOp,
    )
}

private object PayRoomThemeDialogPreview {
    fun dismissNoOp() { }
    fun confirmNoOp() { }
}

val payRoomThemeDialogLambda: @Composable () -> Unit = {
    PayRoomThemeDialog(
        RoomBackgroundItem("1", customPay = 1),
        CustomImgConfig("100", 30),
        false,
        PayRoomThemeDialogPreview::confirmNoOp,
        PayRoomThemeDialogPreview::dismissNoOp
    )
}
