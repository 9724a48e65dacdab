/*
 * Shows a modal sheet for picking an image from the gallery, taking a photo with the camera, or
 * picking a video, and reports the chosen content as a URI string before closing itself. A tap on
 * a row calls handleSourceSelected or the video launcher, which starts a system activity. Its
 * result goes to handleImageSelected, which either reports the URI at once or passes it through
 * the cropper first. Each successful path calls the matching callback and then onDismiss. The
 * camera path stores its target URI in cameraImageUri before launching, and the result callback
 * reads that value. The URI is kept with rememberSaveable, so it outlives activity recreation
 * while the camera app is in front.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ui.components

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import java.io.File
import timber.log.Timber

/**
 * 通用图片选择器底部弹窗组件
 *
 * 支持相册和相机两种图片来源，可复用于各个页面
 */

/**
 * 图片选择来源
 */
private enum class ImageSource {
    /**
     * Only handleSourceSelected uses these values; the video row calls its own launcher and never
     * goes through this enum.
     */
    GALLERY,  // 相册
    CAMERA    // 拍照
}

/**
 * 图片选择器底部弹窗
 *
 * 顶部部分：相册和相机（可选）
 * 底部部分：取消
 *
 * @param onDismiss 关闭弹窗的回调
 * @param onImageSelected 选择图片后的回调，返回图片的URI字符串
 * @param onVideoSelected 选择视频后的回调，返回视频的URI字符串，为null时不显示视频选项
 * @param showCamera 是否显示相机选项
 * @param cropConfig 图片裁剪配置，为null时不裁剪
 */
@Composable
fun ImagePickerBottomSheet(
    onDismiss: () -> Unit,
    onImageSelected: (String) -> Unit,
    onVideoSelected: ((String) -> Unit)? = null,
    showCamera: Boolean = false,
    cropConfig: CropConfig? = null
) {
    // The context supplies the cache directory and package name for the photo file, and the
    // content resolver that deletes an unused photo.
    val context = LocalContext.current
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // 相机拍照的临时文件URI
    var cameraImageUri by rememberSaveable { mutableStateOf<Uri?>(null) }

    // 视频选择器
    val videoLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // A null uri means the picker was backed out of, so neither the callback nor onDismiss
            // runs and the sheet stays open.
            onVideoSelected?.invoke(it.toString())
            onDismiss()
        }
    }

    // 裁剪结果启动器
    val cropLauncher = rememberLauncherForActivityResult(
        contract = CropImageContract()
    ) { result ->
        if (result.isSuccessful) {
            // 裁剪成功，返回裁剪后的URI
            result.uriContent?.let { uri ->
                onImageSelected(uri.toString())
                // The sheet closes only when the crop succeeds with a non-null URI. A cancelled or
                // failed crop reports nothing and leaves the sheet open for another choice.
                onDismiss() // 关闭底部弹窗
            }
        }
    }

    // 处理选择的图片（带可选裁剪）
    val handleImageSelected: (Uri) -> Unit = { uri ->
        if (cropConfig != null) {
            // 有裁剪配置，启动裁剪
            val cropOptions = CropImageOptions(
                imageSourceIncludeGallery = false,
                imageSourceIncludeCamera = false,
                showCropOverlay = true,
                fixAspectRatio = cropConfig.fixAspectRatio,
                aspectRatioX = cropConfig.aspectRatioX,
                aspectRatioY = cropConfig.aspectRatioY,
                allowRotation = true,
                allowFlipping = true,
                skipEditing = false
            )
            // The cropper's own gallery and camera sources are turned off, so it only edits this
            // URI, and its result arrives in cropLauncher.
            cropLauncher.launch(
                CropImageContractOptions(
                    uri = uri,
                    cropImageOptions = cropOptions
                )
            )
        } else {
            // 无裁剪配置，直接返回URI
            onImageSelected(uri.toString())
            // Without a crop config, gallery and camera URIs are reported unchanged.
            onDismiss()
        }
    }

    // 相册选择启动器
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let(handleImageSelected)
    }

    // 相机拍照启动器
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            // 使用 cameraImageUri 来获取拍照结果
            cameraImageUri?.let(handleImageSelected)
        } else {
            // TakePicture returns false when the user cancels or the camera app fails to save, so
            // the prepared file is not used.
            Timber.d("相机拍照被取消或失败")
            // 清理可能生成的临时文件
            cameraImageUri?.let {
                try {
                    // The delete goes through the FileProvider URI; any exception is only logged,
                    // and cameraImageUri is still cleared below.
                    context.contentResolver.delete(it, null, null)
                } catch (e: Exception) {
                    Timber.w(e, "清理拍照临时文件失败")
                }
            }
        }
        // 清空临时URI
        cameraImageUri = null
    }

    // 处理图片来源选择
    val handleSourceSelected: (ImageSource) -> Unit = { source ->
        when (source) {
            ImageSource.GALLERY -> {
                // 选择相册
                galleryLauncher.launch("image/*")
            }
            ImageSource.CAMERA -> {
                // When showCamera is false this branch does nothing; the camera row is also hidden
                // in that case.
                if (showCamera) {
                    // 启动相机拍照
                    try {
                        // 创建临时文件用于保存拍照结果
                        val tempImageFile = File(
                            context.cacheDir,
                            "camera_temp_${System.currentTimeMillis()}.jpg"
                        ).apply {
                            // The millisecond timestamp in the name gives each shot its own file
                            // in the cache. The file itself is not created here, because the
                            // camera app writes it through the URI.
                            parentFile?.mkdirs()
                        }

                        // 获取FileProvider URI
                        val photoUri = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            tempImageFile
                        )

                        // 保存临时URI供后续使用
                        cameraImageUri = photoUri

                        // 启动相机
                        cameraLauncher.launch(photoUri)
                    } catch (e: Exception) {
                        // This catches getUriForFile failures, such as an authority or path with
                        // no FileProvider configured for it, and launch failures. Clearing the URI
                        // keeps a stale value from being read later.
                        Timber.e(e, "启动相机失败")
                        cameraImageUri = null
                    }
                }
            }
        }
    }

    // A swipe down or a tap outside the sheet calls onDismiss, the same as the cancel row.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White
    ) {
        // navigationBarsPadding keeps the last row above the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(vertical = 8.dp)
        ) {
            // 相册选项
            ImagePickerOption(
                iconRes = R.drawable.icon_photo,
                text = safeStringResource(R.string.album),
                onClick = { handleSourceSelected(ImageSource.GALLERY) }
            )

            // The thin divider appears only together with the camera row, so the gallery row has
            // no trailing line when it stands alone.
            if (showCamera) {
                // 分割线
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFFE0E0E0))
                )

                // 相机选项
                ImagePickerOption(
                    iconRes = R.drawable.icon_camera,
                    text = safeStringResource(R.string.camera),
                    onClick = { handleSourceSelected(ImageSource.CAMERA) }
                )
            }

            // 视频选项（当onVideoSelected不为null时显示）
            if (onVideoSelected != null) {
                // 分割线
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFFE0E0E0))
                )

                // 视频选项
                ImagePickerOption(
                    iconRes = R.drawable.icon_video,
                    text = safeStringResource(R.string.video),
                    onClick = { videoLauncher.launch("video/*") }
                )
            }

            // 底部分割线
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .background(Color(0xFFE0E0E0))
            )

            // 取消按钮
            ImagePickerOption(
                text = safeStringResource(R.string.common_cancel),
                onClick = onDismiss
            )

            // This adds spacing below the cancel row, inside the navigation bar padding.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}


/**
 * 图片选择器选项项
 */
@Composable
private fun ImagePickerOption(
    iconRes: Int? = null,
    text: String,
    onClick: () -> Unit
) {
    // The clickable modifier comes before the padding, so the whole 56dp row, padding included,
    // responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rows without an icon, like cancel, start their text right at the 16dp edge padding. Rows
        // with an icon reuse the label as the icon's content description.
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = text,
                modifier = Modifier.size(24.dp),
                tint = Color(0xFF333333)
            )

            // This gap separates the 24dp icon from the label.
            Spacer(modifier = Modifier.size(16.dp))
        }

        // The label uses the same dark grey as the icon tint.
        Text(
            text = text,
            fontSize = 16.sp,
            color = Color(0xFF333333)
        )
    }
}

/**
 * The preview renders only an empty theme and never calls ImagePickerBottomSheet.
 */
@Preview(showBackground = true)
@Composable
private fun ImagePickerBottomSheetPreview() {
    // 预览无法实际显示BottomSheet
    BiuTheme {
    }
}
