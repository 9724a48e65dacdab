/*
 * Shows a bottom dialog for choosing a room background, driven by RoomBackgroundViewModel.
 * RoomTheme collects the view model's UI state and fetches backgrounds when it first enters
 * composition. It then passes plain values and callbacks to the stateless RoomThemeDialog, which
 * lays out the add tile and the background tiles. Tapping a paid item that is not enabled opens
 * PayRoomThemeDialog instead of selecting the item; that dialog closes once a refreshed list
 * reports the item as enabled. Deletion goes through a confirmation dialog tied to the view
 * model's deleteCandidate, and choosing an image in the picker sheet starts an upload.
 */
package com.dratera.biubiuclubchat.ui.components.room

import kotlinx.coroutines.launch

import ui.components.AspectRatios
import ui.components.BiuContainer
import ui.components.ComponentSize
import ui.components.ButtonStyle
import ui.components.ConfirmationDialog
import ui.components.CurrencyDisplay
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.ImagePickerBottomSheet
import ui.components.NormalImage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.CustomImgConfig
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundItem
import com.dratera.biubiuclubchat.viewmodel.room.RoomBackgroundViewModel

/**
 * Stateful entry point. By default it gets its view model from Hilt, so callers usually pass only
 * onDismiss. The previews call RoomThemeDialog instead, because that function takes only plain
 * values.
 */
@Composable
fun RoomTheme(
    onDismiss: () -> Unit,
    vm: RoomBackgroundViewModel = hiltViewModel()
) {

    // Read here so that the upload launched from the picker callback can use it without going back
    // to the view model.
    val uploadManager = vm.uploadManager

    val uiState by vm.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // These flags use remember, not rememberSaveable, so an open upload sheet or pay dialog is
    // lost on a configuration change.
    var showUploadSheet by remember { mutableStateOf(false) }
    // Holds a snapshot of the item taken when it was tapped, so its enable flag never updates. The
    // effect at the bottom compares the snapshot's id against the fresh list instead.
    var pendingPayItem by remember { mutableStateOf<RoomBackgroundItem?>(null) }

    // Keyed on Unit, so it runs once when RoomTheme enters composition, not on each recomposition.
    // Later reloads go through onRefresh.
    LaunchedEffect(Unit) { vm.fetchBackgrounds() }

    // This collector runs for as long as RoomTheme is composed. Each emitted event closes the
    // dialog through onDismiss.
    LaunchedEffect(Unit) {
        vm.dismissEvent.collect {
            onDismiss()
        }
    }

    RoomThemeDialog(
        onDismiss = onDismiss,
        onSave = { vm.saveTheme() },
        onRefresh = { vm.fetchBackgrounds() },
        isLoading = uiState.isLoading,
        isSaveLoading = uiState.isSaveLoading,
        backgrounds = uiState.backgrounds,
        selectedId = uiState.selectedId,
        onAddClick = { showUploadSheet = true },
        onSelect = { item ->
            if (item.customPay == 1 && item.enable != 1) {
                // A paid item whose enable is anything but 1 (for example customPay = 1, enable =
                // 0) is not selected. Storing it here opens PayRoomThemeDialog below.
                pendingPayItem = item
            } else {
                // Free items go straight to the view model, and so do paid items with enable = 1.
                vm.selectBackground(item)
            }
        },
        onDeleteTriggered = { vm.onDeleteTriggered(it) }
    )

    // The dialog is shown for as long as the view model holds a candidate. Both buttons only call
    // the view model, so the dialog stays open until the view model clears deleteCandidate.
    if (uiState.deleteCandidate != null) {
        ConfirmationDialog(
            title = safeStringResource(R.string.common_tips),
            text = safeStringResource(R.string.room_theme_confirm_delete),
            confirmText = safeStringResource(R.string.common_confirm),
            dismissText = safeStringResource(R.string.common_cancel),
            isLoading = uiState.isDeleteLoading,
            onDismiss = { vm.onDeleteDismissed() },
            onConfirm = { vm.onDeleteConfirmed() }
        )
    }

    if (showUploadSheet) {
        // The sheet is hidden before the upload is launched, so it is not on screen during the
        // upload. Cropping uses AspectRatios.portrait916.
        ImagePickerBottomSheet(
            onDismiss = { showUploadSheet = false },
            onImageSelected = { uriString ->
                showUploadSheet = false
                scope.launch {
                    // The upload runs in the composition's scope, so it is cancelled if RoomTheme
                    // leaves composition mid-upload.
                    uploadRoomImage(uploadManager, uriString, vm)
                }
            },
            cropConfig = AspectRatios.portrait916,
        )
    }

    // The dialog is shown while pendingPayItem is non-null. Dismissing it only clears this local
    // state. Pay sends the snapshot's id, and price and expiry come from the current uiState.
    pendingPayItem?.let { item ->
        PayRoomThemeDialog(
            item = item,
            config = uiState.customImgConfig,
            isPayLoading = uiState.isPayLoading,
            onPay = { vm.payBackground(item.id) },
            onDismiss = { pendingPayItem = null }
        )
    }

    // Close the pay dialog once the pending item shows up as enabled.
    LaunchedEffect(uiState.backgrounds) {
        // The effect restarts whenever the backgrounds list changes. If the pending id is missing
        // from the new list, or is found but still has an enable value other than 1, the dialog
        // stays open.
        pendingPayItem?.let { pending ->
            val updated = uiState.backgrounds.find { it.id == pending.id }
            if (updated != null && updated.enable == 1) {
                pendingPayItem = null
            }
        }
    }
}

/**
 * Stateless: every value and callback comes from the caller, which lets it be rendered in a
 * preview with fixed data.
 */
@Composable
fun RoomThemeDialog(
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    onRefresh: () -> Unit,
    isLoading: Boolean,
    isSaveLoading: Boolean,
    backgrounds: List<RoomBackgroundItem>,
    selectedId: String,
    onAddClick: () -> Unit,
    onSelect: (RoomBackgroundItem) -> Unit,
    onDeleteTriggered: (RoomBackgroundItem) -> Unit
) {
    // While isSaveLoading is true, Save is disabled and shows a spinner, so a second tap cannot
    // start another save.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_theme_title),
        actions = {
            CustomButton(
                text = safeStringResource(R.string.common_save),
                onClick = onSave,
                size = ComponentSize.SMALL,
                buttonStyle = ButtonStyle.TEXT,
                enabled = !isSaveLoading,
                loading = isSaveLoading
            )
        },
    ) {
        // The height is fixed at 400 dp no matter how many backgrounds there are.
        Box(
            modifier = Modifier.fillMaxWidth().height(400.dp).background(Color.White)
        ) {
            // RoomBackgroundGridContent is called with the arguments, and the trailing () then
            // invokes the value it returns.
            BiuContainer(enableRefresh = true, onRefresh = onRefresh, isLoading = isLoading) {
                // The four-column grid: the add tile first, then the backgrounds, so an empty list
                // shows only the add tile.
                RoomBackgroundGridContent(onAddClick, backgrounds, selectedId, onSelect, onDeleteTriggered)()
            }
        }
    }
}

@Composable
fun RoomAddBackgroundItem(
    onAddClick: () -> Unit
) {
    // The add tile uses the same 3:4 ratio and 8 dp corners as the background tiles, so it lines
    // up with them in the grid.
    Box(
        modifier = Modifier
            .aspectRatio(3f / 4f)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFEEEEEC))
            .clickable(onClick = onAddClick),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_add),
            contentDescription = "Add",
            modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp),
            tint = Color.White
        )
    }
}

@Composable
fun RoomBackgroundItem(
    item: RoomBackgroundItem,
    selected: Boolean,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
    isFocused: Boolean = false
) {
    // The label comes from item.img, not thumb, after lowercasing. It matches the extension either
    // at the end or just before a query string. For example "a.MP4?t=1" contains ".mp4?" and gives
    // "MP4", "a.gif" gives "GIF", and "a.png" gives null, so no badge is drawn. MP4 is checked
    // first.
    val typeLabel = run {
        val u = item.img.lowercase()
        when {
            u.endsWith(".mp4") || u.contains(".mp4?") -> "MP4"
            u.endsWith(".gif") || u.contains(".gif?") -> "GIF"
            else -> null
        }
    }

    // Selection takes priority over the used border. A tile that is both selected and used (used
    // == 1) shows only the selection colour.
    Box(
        modifier = Modifier
            .aspectRatio(3f / 4f)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onSelect() }
            .then(
                if (selected) {
                    Modifier.border(2.dp, MaterialTheme.colorScheme.custom.selectedBorder, RoundedCornerShape(8.dp))
                } else if (item.used == 1) {
                    Modifier.border(2.dp, Color(0xFFFFDC5C), RoundedCornerShape(8.dp))
                } else {
                    Modifier
                }
            ),
    ) {
        // The tile shows the thumbnail, while the pay dialog loads the full img.
        NormalImage(
            url = item.thumb,
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            isCircle = false,
            crossfade = true)

        // The coin badge and the delete button both check customPay == 1. As a result, only paid
        // items get the badge and can be deleted from this tile.
        if (item.customPay == 1) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp))
                    .background(Color(0x66FFDC5C))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.mipmap.wallet_icon_coin),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color.Unspecified
                )
            }
        }

        if (item.customPay == 1) {
            // This clickable sits inside the tile's own clickable. The inner one takes the tap, so
            // tapping the close icon triggers delete without also selecting the tile.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(18.dp)
                    .background(
                        color = Color.Black.copy(alpha = 0.5f),
                        shape = RoundedCornerShape(50)
                    )
                    .clickable { onDelete() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_close),
                    contentDescription = "Delete",
                    modifier = Modifier
                        .size(12.dp),
                    tint = Color.White
                )
            }
        }

        // This uses the same condition as RoomTheme's pay branch. Tiles labelled as pending
        // payment are therefore exactly the ones that open the pay dialog when tapped.
        if (item.customPay == 1 && item.enable != 1) {
            Text(
                text = safeStringResource(R.string.room_theme_pending_payment),
                color = Color.White,
                fontSize = 10.sp,
                lineHeight = 10.sp,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .background(
                        Color.Black.copy(alpha = 0.3f),
                        RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }

        // The type badge sits bottom-right, so it does not cover the pending label at bottom-left.
        if (typeLabel != null) {
            Text(
                text = typeLabel,
                color = Color.White,
                fontSize = 8.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 8.sp,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .background(
                        Color.Black.copy(alpha = 0.5f),
                        RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp)
                    )
                    .padding(4.dp)
            )
        }
    }
}

/**
 * Price and expiry come from config, which is the same for every item. Only the image comes from
 * the chosen item.
 */
@Composable
fun PayRoomThemeDialog(
    item: RoomBackgroundItem,
    config: CustomImgConfig,
    isPayLoading: Boolean,
    onPay: () -> Unit,
    onDismiss: () -> Unit
) {
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_theme_pay_title),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp)
                .background(Color.White)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In the Column, weight(1f) gives the image the height left over after the price
                // row, the button and the spacing. aspectRatio then sets the image's width from
                // that height.
                NormalImage(
                    url = item.img,
                    modifier = Modifier
                        .aspectRatio(3f / 4f)
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp)),
                    contentDescription = null
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CurrencyDisplay(
                        amount = config.price,
                        iconRes = R.mipmap.wallet_icon_coin,
                        iconSize = 18.dp,
                        fontSize = 14.sp,
                        color = Color(0xFF666666),
                        spacing = 4.dp
                    )
                    Text(
                        text = safeStringResource(R.string.room_theme_pay_expire, config.expireDay),
                        color = Color(0xFF666666),
                        fontSize = 14.sp
                    )
                }
                // Disabled while isPayLoading is true, so repeated taps cannot send duplicate pay
                // requests for the same item.
                CustomButton(
                    text = safeStringResource(R.string.room_theme_pay_button),
                    onClick = onPay,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isPayLoading,
                    loading = isPayLoading
                )
            }
        }
    }

}

/**
 * Renders the dialog with no backgrounds and an empty selectedId, so no tile is marked selected.
 */
@Preview
@Composable
fun RoomThemePreview() {
    BiuTheme {
        RoomThemeDialog(
            onDismiss = {},
            onSave = {},
            onRefresh = {},
            isLoading = false,
            isSaveLoading = false,
            backgrounds = emptyList(),
            selectedId = "",
            onAddClick = {},
            onSelect = {},
            onDeleteTriggered = {}
        )
    }
}

/**
 * The sample item has customPay = 1 and enable = 0, which is the state in which RoomTheme opens
 * this dialog. Its image URLs are empty.
 */
@Preview
@Composable
fun PayRoomThemeDialogPreview() {
    BiuTheme {
        PayRoomThemeDialog(
            item = RoomBackgroundItem(
                id = "1",
                img = "",
                thumb = "",
                customPay = 1,
                enable = 0,
                used = 0
            ),
            config = CustomImgConfig(
                price = "100",
                expireDay = 7
            ),
            isPayLoading = false,
            onPay = {},
            onDismiss = {}
        )
    }
}
