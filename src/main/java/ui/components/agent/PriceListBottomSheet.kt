/*
 * Lets a seller view, replace or remove one price-list image in a bottom sheet. Edits stay in
 * local Compose state (a newly picked URI and a deleted flag over the saved `priceListUrl`) until
 * Save is pressed. Save either uploads the picked image through the view model's upload manager
 * and stores the returned key with `updatePriceList`, or sends an empty string to clear the saved
 * image, or just dismisses. The image picker and full-screen preview are drawn alongside the
 * sheet, each while its flag is set. A stateless private layout with callbacks and a disabled Save
 * button is wrapped by three themed composables with fixed inputs.
 */
package ui.components.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.upload.UploadResult2
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.viewmodel.agent.AgentViewModel5
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.ImagePickerBottomSheet
import ui.components.ImagePreviewDialog
import ui.components.NormalImage

/**
 * `priceListUrl` is the saved value, and an empty string means none is saved. `isLoading` turns
 * off every tap target and the Save button. These `remember` calls have no keys, so if
 * `priceListUrl` changes while the sheet stays open, the picked URI and deleted flag are not
 * reset. The shown image is null when deleted, otherwise the picked URI, otherwise the saved URL
 * if it is not empty. `hasChanges` is true when an image was picked, or when a non-empty saved
 * image was deleted.
 */
@Composable
fun PriceListBottomSheet(
    priceListUrl: String,
    isLoading: Boolean = false,
    viewModel: AgentViewModel5,
    onDismiss: () -> Unit
) {
    // --- 上传管理器 ---
    val uploadManager = viewModel.uploadManager

    // --- Compose State ---
    val selectedUri = remember { mutableStateOf<String?>(null) }
    // Marks the saved image as removed. Picking a new image clears it again, so a replacement is
    // shown and saved instead of an empty value.
    val isDeleted = remember { mutableStateOf(false) }
    // Opened by the empty-state tile and closed by either picker callback further down.
    val isImagePickerOpen = remember { mutableStateOf(false) }
    // Shows the preview dialog, which is also gated on a non-null display URI.
    val showImagePreview = remember { mutableStateOf(false) }

    // This scope belongs to the composition, so an upload still running when the sheet leaves
    // composition is cancelled.
    val coroutineScope = rememberCoroutineScope()

    // 1. 标题
    val title = safeStringResource(R.string.agent_price_list)

    // 2. 显示的图片 URI
    val displayImageUri = if (isDeleted.value) null else (selectedUri.value ?: priceListUrl.takeIf { it.isNotEmpty() })

    // 3. 保存按钮是否有变化
    val hasChanges = selectedUri.value != null || (isDeleted.value && priceListUrl.isNotEmpty())

    // 4. 构建底部弹窗
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = title,
    ) {
        // Worked trace: with a saved URL "a" and nothing picked, "a" is shown and Save is
        // disabled. Tapping delete sets the deleted flag, the add tile appears and Save is
        // enabled. Picking "b" then clears the flag, shows "b", and Save stays enabled.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 图片区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .background(
                        color = Color(0xFFF5F5F5),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = Color(0xFFE0E0E0),
                        shape = RoundedCornerShape(12.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The `takeIf` already turns an empty saved URL into null. The `isEmpty` check
                // also sends an empty picked URI to the add tile.
                if (displayImageUri != null && !displayImageUri.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(12.dp))
                            .clickable(enabled = !isLoading) {
                                // Only reachable while an image is displayed, so the preview
                                // always gets a non-null URI.
                                showImagePreview.value = true
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        NormalImage(
                            modifier = Modifier.fillMaxSize(),
                            url = displayImageUri,
                            contentDescription = safeStringResource(R.string.agent_price_list),
                            contentScale = ContentScale.Crop
                        )
                        // 删除图标
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(8.dp)
                                .size(32.dp)
                                .background(
                                    Color.Black.copy(alpha = 0.6f),
                                    CircleShape
                                )
                                .clickable(enabled = !isLoading) {
                                    // 清除新选择的图片，并标记原图为已删除
                                    selectedUri.value = null
                                    // When there is no saved URL, this returns the sheet to its
                                    // starting state: `hasChanges` becomes false and Save is
                                    // disabled again.
                                    isDeleted.value = true
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_close),
                                contentDescription = safeStringResource(R.string.cd_delete),
                                tint = Color.White,
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }
                } else {
                    // Empty state, shown when nothing is picked and either nothing is saved or it
                    // was deleted. Tapping opens the picker.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(enabled = !isLoading) {
                                isImagePickerOpen.value = true
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_add),
                            contentDescription = safeStringResource(R.string.agent_price_list),
                            tint = Color(0xFFCCCCCC),
                            modifier = Modifier.size(48.dp)
                        )
                    }
                }
            }

            // 保存按钮
            CustomButton(
                text = safeStringResource(R.string.common_save),
                onClick = {
                    when {
                        // Delete nulls the picked URI and picking clears the deleted flag, so
                        // these two branches do not both apply after a UI action. A picked image
                        // is checked first either way.
                        selectedUri.value != null -> {
                            coroutineScope.launch {
                                try {
                                    // Reads the state again inside the coroutine instead of using
                                    // the value from the click. The upload limit is 5 * 1024 =
                                    // 5120 KB.
                                    val newUri = selectedUri.value!! // 上面已检查
                                    // 上传新选择的图片
                                    when (val result: UploadResult2 = uploadManager.uploadImageFromUriSuspend(
                                        uriString = newUri,
                                        type = S3UploadType.COMMON,
                                        maxSizeKB = 5 * 1024
                                    )) {
                                        is UploadResult2.Success -> {
                                            // The stored value is the upload's `key`. `onDismiss`
                                            // is passed as the trailing lambda, so the sheet
                                            // closes only if `updatePriceList` invokes it.
                                            viewModel.updatePriceList(
                                                agentType = AgentType.SELLER,
                                                priceListUrl = result.key
                                            ) {
                                                onDismiss()
                                            }
                                        }

                                        is UploadResult2.Failure -> {
                                            // 处理失败
                                            if (result.error.isNotBlank()) {
                                                // A blank error shows nothing. On failure or
                                                // cancellation the sheet stays open with the picked
                                                // image still selected, so Save can be retried.
                                                viewModel.showToast(result.error)
                                            }
                                        }

                                        is UploadResult2.Cancelled -> {
                                            // 被取消
                                        }
                                    }
                                } catch (e: Exception) {
                                    // 上传异常时提示错误
                                    if (e is CancellationException) throw e
                                    // `CancellationException` is rethrown above so the cancelled
                                    // coroutine ends without a toast. Any other exception shows
                                    // its message, or `toString()` when the message is null or
                                    // blank.
                                    viewModel.showToast(e.message?.takeIf { it.isNotBlank() } ?: e.toString())
                                }
                            }
                        }

                        // An empty string clears the saved price list. The non-empty guard means
                        // nothing is sent when there was no saved image to delete.
                        isDeleted.value && priceListUrl.isNotEmpty() -> {
                            viewModel.updatePriceList(
                                agentType = AgentType.SELLER,
                                priceListUrl = "",
                            ) {
                                onDismiss()
                            }
                        }

                        else -> {
                            // Both conditions above match `hasChanges`, and Save is disabled
                            // without it. So this branch is reached only if the button fires while
                            // there are no changes.
                            onDismiss()
                        }
                    }
                },
                variant = ButtonVariant.CONFIRM,
                size = ButtonSize.MEDIUM,
                enabled = !isLoading && hasChanges,
                isLoading = isLoading,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    // 图片选择器
    if (isImagePickerOpen.value) {
        // Drawn outside the bottom dialog and only while its flag is set. A selection closes it,
        // becomes the pending image and cancels an earlier delete.
        ImagePickerBottomSheet(
            onDismiss = { isImagePickerOpen.value = false },
            onImageSelected = { uriString ->
                isImagePickerOpen.value = false
                selectedUri.value = uriString
                isDeleted.value = false
            }
        )
    }

    // 图片预览
    if (showImagePreview.value && displayImageUri != null) {
        // The preview always gets a one-item list holding the currently shown image, starting at
        // index 0.
        ImagePreviewDialog(
            imageUrls = listOf(displayImageUri),
            initialIndex = 0,
            onDismiss = { showImagePreview.value = false }
        )
    }
}

/**
 * Stateless version of the sheet body: it shows `priceListUrl` directly, has no picked or deleted
 * state and no upload, and passes taps to callbacks that default to no-ops. Its Save button is
 * always disabled and does nothing.
 */
@Composable
private fun PriceListContent(
    priceListUrl: String,
    isLoading: Boolean = false,
    onImageClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
    onAddClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 图片区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp)
                .background(
                    color = Color(0xFFF5F5F5),
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 1.dp,
                    color = Color(0xFFE0E0E0),
                    shape = RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // An empty URL shows the add tile. Any other string is loaded as the image, with a
            // delete badge on top.
            if (priceListUrl.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(enabled = !isLoading, onClick = onImageClick),
                    contentAlignment = Alignment.TopStart
                ) {
                    NormalImage(
                        modifier = Modifier.fillMaxSize(),
                        url = priceListUrl,
                        contentDescription = safeStringResource(R.string.agent_price_list),
                        contentScale = ContentScale.Crop
                    )
                    // 删除图标
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .size(32.dp)
                            .background(
                                Color.Black.copy(alpha = 0.6f),
                                CircleShape
                            )
                            .clickable(enabled = !isLoading, onClick = onDeleteClick),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_close),
                            contentDescription = safeStringResource(R.string.cd_delete),
                            tint = Color.White,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(enabled = !isLoading, onClick = onAddClick),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_add),
                        contentDescription = safeStringResource(R.string.agent_price_list),
                        tint = Color(0xFFCCCCCC),
                        modifier = Modifier.size(48.dp)
                    )
                }
            }
        }

        // 保存按钮（仅展示）
        CustomButton(
            text = safeStringResource(R.string.common_save),
            onClick = {},
            variant = ButtonVariant.CONFIRM,
            size = ButtonSize.MEDIUM,
            enabled = false,
            isLoading = isLoading,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Renders the empty state: the add tile with a disabled Save button.
 */
@Composable
private fun PriceListBottomSheetEmptyPreview() {
    BiuTheme {
        PriceListContent(priceListUrl = "")
    }
}

/**
 * Passes an image URL with `isLoading` set, so the taps are disabled and the button shows its
 * loading state.
 */
@Composable
private fun PriceListBottomSheetLoadingPreview() {
    BiuTheme {
        PriceListContent(
            priceListUrl = "https://images.example/price_list.jpg",
            isLoading = true
        )
    }
}

/**
 * Renders the image with its delete badge in the idle state.
 */
@Composable
private fun PriceListBottomSheetWithImagePreview() {
    BiuTheme {
        PriceListContent(priceListUrl = "https://images.example/price_list.jpg")
    }
}
