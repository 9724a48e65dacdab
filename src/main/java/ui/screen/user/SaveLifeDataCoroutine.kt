/*
 * Saves the life data under a mutex. It uploads images not yet uploaded and publishes each step
 * into lifeDataState so the UI reflects progress. If any item ends up failed, it stops with a
 * toast; otherwise it hands the data to submitLifeData. flagState stays true for the whole attempt
 * and is reset in finally, together with the unlock.
 */
package ui.screen.user

import androidx.compose.runtime.MutableState
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.viewmodel.user.UserViewModel
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber
import java.util.concurrent.CancellationException

internal suspend fun saveLifeDataCoroutine(
    mutex: Mutex,
    userViewModel: UserViewModel,
    notSavingMessage: String,
    uploadManager: UploadManager,
    cancelledText: String,
    failedText: String,
    unknownErrorText: String,
    flagState: MutableState<Boolean>,
    lifeDataState: MutableState<MyLifeData>,
    labels: Map<LifeCategory, String>,
    singleFormat: String,
    multiFormat: String
) {
    // tryLock does not suspend, so a second tap during a save gets the notSavingMessage toast
    // instead of waiting.
    if (!mutex.tryLock()) {
        userViewModel.showToast(notSavingMessage)
        return
    }
    try {
        flagState.value = true
        var life = lifeDataState.value

        val pendingUrls = life.getUnfinishedImages()
        if (pendingUrls.isNotEmpty()) {
            // Mark every pending image as uploading before the upload starts
            pendingUrls.forEach { url ->
                val location = life.findPosition(url)
                // URLs that findPosition cannot place are skipped, and each found item is marked
                // on the accumulated life value.
                location?.let { (category, itemId) ->
                    val current = life.updateUploadState(category, itemId, UploadStatus.UPLOADING)
                    life = current
                }
            }
            // Published before the upload so the UPLOADING states show while uploadImagesForLife
            // suspends.
            lifeDataState.value = life
            val uploadedMap = uploadImagesForLife(
                pendingUrls = pendingUrls,
                uploadManager = uploadManager
            )
            life = life.applyUploadResults(uploadedMap)
            lifeDataState.value = life
        }

        // Gathers failed items from all five categories, each paired with its category so the
        // message can name it.
        val failedItems = buildList {
            life.hobby.filter { it.isFailed }.forEach { add(LifeCategory.HOBBY to it) }
            life.travel.filter { it.isFailed }.forEach { add(LifeCategory.TRAVEL to it) }
            life.pet.filter { it.isFailed }.forEach { add(LifeCategory.PET to it) }
            life.everyday.filter { it.isFailed }.forEach { add(LifeCategory.EVERYDAY to it) }
            life.append.filter { it.isFailed }.forEach { add(LifeCategory.APPEND to it) }
        }
        if (failedItems.isNotEmpty()) {
            val message = if (failedItems.size == 1) {
                val (category, item) = failedItems.single()
                val label = labels[category] ?: ""
                // Known codes map to the supplied texts, any other non-null error shows as-is, and
                // null falls back to failedText. For example, one PET failure with
                // UPLOAD_CANCELLED gives singleFormat.format(labels[PET], cancelledText).
                val errorText = when (item.uploadError) {
                    "UPLOAD_CANCELLED" -> cancelledText
                    "UPLOAD_FAILED" -> failedText
                    else -> item.uploadError ?: failedText
                }
                singleFormat.format(label, errorText)
            } else {
                multiFormat.format(failedItems.size)
            }
            Timber.e(message)
            userViewModel.showToast(message)
            // Skips submission, while finally still clears the flag and unlocks.
            return
        }
        submitLifeData(userViewModel, life)
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of ending up as an error toast.
        throw e
    } catch (e: Exception) {
        Timber.e(e, "保存操作异常")
        userViewModel.showToast(e.message ?: unknownErrorText)
    } finally {
        flagState.value = false
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }
}
