package ui.screen.user

import com.dratera.biubiuclubchat.data.response.user.InformationItem

data class LifeItem(
    val item: InformationItem,
    val uploadState: UploadStatus? = null,
    val uploadError: String? = null
) {
    /**
     * PENDING and UPLOADING both count as in progress; a null state is neither in progress nor
     * failed.
     */
    val isInProgress: Boolean
        get() = uploadState == UploadStatus.PENDING || uploadState == UploadStatus.UPLOADING
    val isFailed: Boolean
        get() = uploadState == UploadStatus.FAILED

    /** Picked on this device and not (yet) uploaded: its image is still the local uri. */
    val isLocal: Boolean
        get() = uploadState != null && uploadState != UploadStatus.SUCCESS
}
