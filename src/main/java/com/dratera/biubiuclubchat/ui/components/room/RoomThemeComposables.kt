package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.stream.CustomImgConfig
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundItem

/**
 * No-op callbacks for the theme dialog preview, so that it renders without a view model.
 */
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
        onAddBackground = RoomThemeDialogPreview::emptyCallbackOne,
        onDismiss = RoomThemeDialogPreview::emptyCallbackTwo,
        onDeselectTheme = RoomThemeDialogPreview::emptyCallbackThree,
        hasAnyPayImage = false,
        isAdminOrOwner = false,
        list = listOf(
            RoomBackgroundItem("1", onDefault = 1),
            RoomBackgroundItem("2"),
            RoomBackgroundItem("3", onVip = 1, onPay = 1),
            RoomBackgroundItem("4", onVip = 1, customImgId = "13450", onPay = 0),
            RoomBackgroundItem("5", onAdmin = 1),
        ),
        selectedId = "",
        onSure = RoomThemeDialogPreview::emptyCallbackFour,
        onItemEdit = RoomThemeDialogPreview::onItemEditNoOp,
        onItemSelect = RoomThemeDialogPreview::onItemSelectNoOp,
    )
}

private object PayRoomThemeDialogPreview {
    fun dismissNoOp() { }
    fun confirmNoOp() { }
}

/**
 * The arguments are positional, so they must stay in the order of PayRoomThemeDialog's parameters.
 */
val payRoomThemeDialogLambda: @Composable () -> Unit = {
    PayRoomThemeDialog(
        RoomBackgroundItem("1", onVip = 1, onPay = 0),
        CustomImgConfig("100", 30),
        false,
        PayRoomThemeDialogPreview::dismissNoOp,
        PayRoomThemeDialogPreview::confirmNoOp
    )
}
