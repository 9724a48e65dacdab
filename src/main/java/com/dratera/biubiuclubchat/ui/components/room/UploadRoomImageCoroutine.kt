/*
 * Uploads a room background image from a URI with a 5120 KB limit and, on success, adds the
 * returned key as a background through the view model.
 */
package com.dratera.biubiuclubchat.ui.components.room

import app.upload.UploadResult2
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.viewmodel.room.RoomBackgroundViewModel

// region 上传房间图片
internal suspend fun uploadRoomImage(
    uploadManager: UploadManager,
    backgroundImgUri: String?,
    bgViewModel: RoomBackgroundViewModel
) {
    when (val result = uploadManager.uploadImageFromUriSuspend(
        uriString = backgroundImgUri.orEmpty(),
        type = S3UploadType.ROOM,
        maxSizeKB = 5120
    )) {
        is UploadResult2.Success -> bgViewModel.addBackground(result.key)
        is UploadResult2.Failure -> if (result.error.isNotBlank()) bgViewModel.showToast(result.error)
        else -> Unit
    }
}
