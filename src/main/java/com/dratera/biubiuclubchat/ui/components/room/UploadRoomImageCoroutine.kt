package com.dratera.biubiuclubchat.ui.components.room

import upload.UploadResult
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.viewmodel.room.RoomBackgroundViewModel

// region 上传房间图片
private suspend fun uploadRoomImage(
    uploadManager: UploadManager,
    backgroundImgUri: String?,
    bgViewModel: RoomBackgroundViewModel
) {
    // 5120 KB is a 5 MB limit. Blank failure messages produce no toast, and other result types are
    // ignored.
    when (val result = uploadManager.uploadImageFromUriSuspend(
        imageUri = backgroundImgUri,
        targetPrefix = S3UploadType.ROOM,
        maxSizeKb = 5120
    )) {
        is UploadResult.Success -> bgViewModel.addBackground(result.key)
        is UploadResult.Failure -> if (result.error.isNotBlank()) bgViewModel.showToast(result.error)
        else -> Unit
    }
}
