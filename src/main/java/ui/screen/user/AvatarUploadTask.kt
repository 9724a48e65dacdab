/*
 * Uploads a locally picked avatar image and, on success, saves it to the profile together with the
 * current nickname, birthday, region and gender held in Compose state. The upload result picks the
 * path: success clears the pending local uri and sends the returned key as the avatar, failure
 * shows a localized message, and cancellation does nothing.
 */
package ui.screen.user

import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.viewmodel.user.UserViewModel
import java.util.concurrent.CancellationException
import timber.log.Timber

internal class AvatarUploadTask(
    private val uploadManager: UploadManager,
    private val userViewModel: UserViewModel,
    private val avatarUrl: androidx.compose.runtime.MutableState<String?>,
    private val nicknameValue: androidx.compose.runtime.MutableState<String>,
    private val birthdayValue: androidx.compose.runtime.MutableState<String>,
    private val regionCodeValue: androidx.compose.runtime.MutableState<String>,
    private val genderValue: androidx.compose.runtime.MutableState<Int?>
) {
    suspend fun run() {
        try {
            // Precondition: a local uri must be set; if it is null, the !! throws and the general
            // catch below turns that into an error message.
            val uri = avatarUrl.value!!
            val result = uploadManager.uploadImageFromUriSuspend(
                uriString = uri,
                type = S3UploadType.AVATAR,
                maxSizeKB = 5 * 1024
            )
            when (result) {
                is app.upload.UploadResult2.Success -> {
                    val keyOrUrl = result.key
                    // The pending local uri is cleared as soon as the upload succeeds, before
                    // updateProfile is called.
                    avatarUrl.value = null
                    userViewModel.updateProfile(
                        nickname = nicknameValue.value,
                        birthday = birthdayValue.value,
                        regionCode = regionCodeValue.value,
                        gender = genderValue.value,
                        avatar = keyOrUrl
                    )
                }

                is app.upload.UploadResult2.Failure -> {
                    Timber.e("头像上传失败: ${result.error}")
                    userViewModel.showMessage(
                        AppLocalizer.getString(
                            R.string.avatar_upload_failed,
                            result.error
                        )
                    )
                }

                is app.upload.UploadResult2.Cancelled -> Unit
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as an
            // upload error by the catch below.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "上传头像异常")
            userViewModel.showMessage(
                AppLocalizer.getString(
                    R.string.avatar_upload_error,
                    e.message ?: "Unknown error"
                )
            )
        }
    }
}
