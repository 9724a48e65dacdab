/*
 * Drives the detail screen for one payroll withdrawal order: it loads the order, completes it with
 * a single proof image and reissues it with up to three images. The UI sends PayrollIntent2 values
 * to onIntent, and every result goes into one MutableStateFlow exposed read-only as uiState.
 * LoadDetail has to come first, because Refresh, CompleteOrder and ConfirmReissue do nothing until
 * currentWithdrawalOrderId is set. Completion uploads a locally picked proof through UploadManager
 * before calling AgentRepository. Reissue uploads only the local entries of its image list and
 * sends all keys as one comma-joined string. Plain boolean flags, set before each launch, block
 * duplicate submissions.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import app.ui.resources.AppLocalizer
import app.upload.UploadResult2
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class PayrollDetailViewModel @Inject constructor(
    private val agentRepository: AgentRepository,
    private val uploadManager: UploadManager,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    companion object {
        /**
         * Cap on reissue images, enforced when adding and checked again before submitting.
         */
        const val MAX_REISSUE_IMAGES = 3
    }

    private val _uiState = MutableStateFlow(PayrollOrderDetailUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set on every loadDetail call, before the cache check, so later intents target the most
     * recently requested order even when no fetch happens.
     */
    private var currentWithdrawalOrderId: String? = null

    /**
     * These flags are set before the coroutine launches and cleared in its finally block, so a
     * second tap while a request is in flight returns early.
     */
    private var isSubmittingComplete = false
    private var isSubmittingReissue = false

    /**
     * Set only when a fetch returns non-null data; together with detailData it lets a repeated
     * LoadDetail for the same order skip the network.
     */
    private var loadedOrderId: String? = null

    /**
     * Only the upload step of completion is tracked here. completeOrder launches its own coroutine
     * in viewModelScope, so cancelling this job does not cancel a completion request that has
     * already started.
     */
    private var uploadCompleteJob: Job? = null

    fun onIntent(intent: PayrollIntent2) {
        when (intent) {
            is PayrollIntent2.LoadDetail -> loadDetail(intent.withdrawalOrderId)
            is PayrollIntent2.Refresh -> refresh()
            is PayrollIntent2.Retry -> {
                // Refresh does nothing if no order id has been loaded yet.
                clearError(); refresh()
            }

            is PayrollIntent2.SetSelectedProofImage -> setSelectedProofImageUri(intent.imageUri)
            is PayrollIntent2.DeleteProofImage -> deleteSelectedProofImage()
            is PayrollIntent2.CompleteOrder -> completeOrderClicked()
            is PayrollIntent2.AddReissueImage -> addReissueImage(intent.uri)
            is PayrollIntent2.RemoveReissueImage -> removeReissueImage(intent.uri)
            is PayrollIntent2.ShowReissueConfirmDialog -> showReissueConfirmDialog()
            is PayrollIntent2.DismissReissueConfirmDialog -> dismissReissueConfirmDialog()
            is PayrollIntent2.ConfirmReissue -> confirmReissue()
            is PayrollIntent2.CountdownFinished -> countdownFinished()
            is PayrollIntent2.SetSheetClosed -> sheetClosed()
        }
    }

    private fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * The uploaded key survives only if the same URI is chosen again. Picking a different image
     * drops the old key, so completeOrderClicked uploads the new one instead of submitting a stale
     * proof.
     */
    private fun setSelectedProofImageUri(uri: String?) {
        _uiState.update {
            it.copy(
                selectedProofImageUri = uri,
                uploadedProofImageUrl = if (uri == it.selectedProofImageUri) it.uploadedProofImageUrl else null,
            )
        }
    }

    private fun deleteSelectedProofImage() {
        _uiState.update { it.copy(selectedProofImageUri = null, uploadedProofImageUrl = null) }
    }

    private fun addReissueImage(localUri: String) {
        val current = _uiState.value.reissueImages
        // A full list or a duplicate is silently ignored: with three images held, a fourth add
        // does nothing.
        if (current.size >= MAX_REISSUE_IMAGES) return
        if (current.contains(localUri)) return
        _uiState.update { it.copy(reissueImages = it.reissueImages + localUri) }
    }

    private fun removeReissueImage(localUri: String) {
        // Removes every entry equal to the URI, including server URLs restored from the detail.
        _uiState.update { it.copy(reissueImages = it.reissueImages.filterNot { uri -> uri == localUri }) }
    }

    private fun showReissueConfirmDialog() {
        // The confirm dialog opens only with at least one image; otherwise the user gets a toast
        // and nothing else changes.
        if (_uiState.value.reissueImages.isEmpty()) {
            showToast(R.string.please_upload_proof_image)
            return
        }
        _uiState.update { it.copy(showReissueConfirm = true) }
    }

    private fun dismissReissueConfirmDialog() {
        _uiState.update { it.copy(showReissueConfirm = false) }
    }

    private fun confirmReissue() {
        // Without a loaded order id, confirming does nothing.
        val withdrawalOrderId = currentWithdrawalOrderId ?: return
        reissueOrder(withdrawalOrderId)
    }

    private fun countdownFinished() {
        // Refreshes only when the order is still CREATED and its countdown has run out; any other
        // status ignores the timer.
        if (shouldAutoRefresh()) {
            refresh()
        }
    }

    private fun sheetClosed() {
        // Cancelling triggers the CancellationException branch of uploadProofThenComplete, which
        // resets isUploading.
        uploadCompleteJob?.cancel()
        uploadCompleteJob = null
    }

    private fun loadDetail(withdrawalOrderId: String, isRefresh: Boolean = false) {
        currentWithdrawalOrderId = withdrawalOrderId
        // Cache hit: not a refresh, same order as last loaded, and detail still present. Anything
        // else fetches.
        if (!isRefresh && loadedOrderId == withdrawalOrderId && _uiState.value.detailData != null) {
            return
        }
        viewModelScope.launch {
            if (isRefresh) {
                // A refresh keeps the current detail and images on screen and only shows the
                // refresh indicator. A first load wipes the detail, the proof selection and the
                // reissue list, so nothing from a previous order lingers.
                _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }
            } else {
                _uiState.update {
                    it.copy(
                        isLoading = true,
                        errorMessage = null,
                        detailData = null,
                        selectedProofImageUri = null,
                        uploadedProofImageUrl = null,
                        reissueImages = emptyList(),
                    )
                }
            }
            agentRepository.getPayrollDetail(withdrawalOrderId)
                .onSuccess { response ->
                    val data = response.data
                    // Missing data is passed to fromValue as -1.
                    val status = WithdrawStatus.fromValue(data?.status ?: -1)
                    if (data != null) {
                        loadedOrderId = withdrawalOrderId

                        Timber.tag("PayrollReissue").i(
                            "loadDetail orderId=%s status=%d text=%s disputeOpen=%d isDisputeOpen=%s proofImg=%s proofImg!!=%d",
                            data.orderId,
                            data.status,
                            data.statusText,
                            WithdrawStatus.DISPUTE_OPEN.value,
                            status == WithdrawStatus.DISPUTE_OPEN,
                            data.proofImg,
                            data.proofImg?.length ?: -1
                        )
                    }

                    // The reissue list is refilled from the server's images only while a dispute
                    // is open. These are remote values that reissueOrder sends unchanged. Every
                    // successful load replaces the list, including images the user picked but has
                    // not submitted yet.
                    val reissueProofImages = if (status == WithdrawStatus.DISPUTE_OPEN) {
                        data?.reissueProofImgs.orEmpty()
                    } else {
                        emptyList()
                    }
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            detailData = data,
                            errorMessage = if (data == null) AppLocalizer.getString(R.string.withdraw_order_detail_not_found) else null,
                            reissueImages = reissueProofImages,
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        // On failure the previous detail stays in state; only the loading flags
                        // and the error message change.
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorMessage = error.message ?: AppLocalizer.getString(R.string.network_error),
                        )
                    }
                }
        }
    }

    private fun refresh() {
        currentWithdrawalOrderId?.let { loadDetail(it, isRefresh = true) }
    }

    private fun shouldAutoRefresh(): Boolean {
        val data = _uiState.value.detailData ?: return false
        val status = WithdrawStatus.fromValue(data.status)
        // A countdown of zero or below counts as finished.
        return status == WithdrawStatus.CREATED && data.countdown <= 0
    }

    private fun completeOrderClicked() {
        val withdrawalOrderId = currentWithdrawalOrderId ?: return
        val state = _uiState.value
        // Order of preference: reuse an already uploaded key, else upload the selected local image
        // first, else ask for a proof.
        when {
            state.uploadedProofImageUrl != null -> completeOrder(withdrawalOrderId)
            state.selectedProofImageUri != null -> {
                uploadProofThenComplete(state.selectedProofImageUri, withdrawalOrderId)
            }

            else -> _uiState.update {
                it.copy(errorMessage = AppLocalizer.getString(R.string.please_upload_proof_image))
            }
        }
    }

    private fun uploadProofThenComplete(localUri: String, orderId: String) {
        // Ignored while an earlier upload runs; a finished job is simply replaced.
        if (uploadCompleteJob?.isActive == true) return
        uploadCompleteJob = viewModelScope.launch {
            _uiState.update { it.copy(isUploading = true) }
            try {
                val result = uploadManager.uploadImageFromUriSuspend(
                    uriString = localUri,
                    type = S3UploadType.ORDER_PROOF,
                    maxSizeKB = 5 * 1024
                )
                _uiState.update { it.copy(isUploading = false) }
                when (result) {
                    is UploadResult2.Success -> {
                        // The key must be in state before completeOrder runs, because
                        // completeOrder reads the proof from uiState rather than taking it as a
                        // parameter.
                        _uiState.update { it.copy(uploadedProofImageUrl = result.key) }
                        completeOrder(orderId)
                    }

                    is UploadResult2.Failure -> showToast(result.error)
                    is UploadResult2.Cancelled -> Unit
                }
            } catch (cancellation: CancellationException) {
                _uiState.update { it.copy(isUploading = false) }
                throw cancellation
            } catch (e: Exception) {
                _uiState.update { it.copy(isUploading = false) }
                showToast(e.message ?: "Upload failed")
            }
        }
    }

    private fun completeOrder(withdrawalOrderId: String) {
        // The guard and the flag both run on the caller's thread before the launch, so a second
        // call made while the first is in flight returns here.
        if (isSubmittingComplete) return
        val proof = _uiState.value.uploadedProofImageUrl
        // A blank key is rejected as well as a missing one.
        if (proof.isNullOrBlank()) {
            _uiState.update { it.copy(errorMessage = AppLocalizer.getString(R.string.please_upload_proof_image)) }
            return
        }
        isSubmittingComplete = true
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            try {
                agentRepository.payrollComplete(withdrawalOrderId, proof)
                    .onSuccess {
                        _uiState.update { state ->
                            state.copy(selectedProofImageUri = null, uploadedProofImageUrl = null)
                        }
                        loadedOrderId = null
                        // This launches a separate refresh coroutine. isLoading is cleared right
                        // after it, and isRefreshing covers the reload.
                        loadDetail(withdrawalOrderId, isRefresh = true)
                        _uiState.update { state -> state.copy(isLoading = false) }
                        showToast(R.string.order_completed_successfully)
                    }
                    .onFailure { error ->
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = error.message
                                    ?: AppLocalizer.getString(R.string.complete_order_failed),
                            )
                        }
                    }
            } finally {
                // Runs on success, failure and cancellation, so completion can be retried
                // afterwards.
                isSubmittingComplete = false
            }
        }
    }

    private fun reissueOrder(withdrawalOrderId: String) {
        if (isSubmittingReissue) return
        val images = _uiState.value.reissueImages
        // On either case the dialog closes and a toast asks for a proof image; nothing is
        // submitted.
        if (images.isEmpty() || images.size > MAX_REISSUE_IMAGES) {
            _uiState.update {
                it.copy(
                    showReissueConfirm = false,
                )
            }
            showToast(R.string.please_upload_proof_image)
            return
        }
        isSubmittingReissue = true
        viewModelScope.launch {
            _uiState.update { it.copy(errorMessage = null, isReissuing = true) }
            try {
                val localUris = images.filter { isLocalReissueUri(it) }
                val uploadResults = if (localUris.isEmpty()) {
                    emptyList()
                } else {
                    uploadManager.uploadImagesFromUrisSuspend(
                        uriStrings = localUris,
                        type = S3UploadType.ORDER_PROOF,
                        maxSizeKB = 5 * 1024
                    )
                }
                // Each uploaded URI maps to its key, or to null when the result is a Failure or
                // Cancelled.
                val uriToKey = uploadResults.associate { (uri, result) ->
                    uri to (result as? UploadResult2.Success)?.key
                }
                // Abort the whole reissue if any local image failed to upload
                if (localUris.any { uriToKey[it].isNullOrBlank() }) {
                    Timber.tag("PayrollReissue").w(
                        "reissueOrder 上传失败(整体中止): orderId=%s, localUris=%s, uriToKey=%s",
                        withdrawalOrderId,
                        localUris,
                        uriToKey
                    )
                    _uiState.update {
                        it.copy(
                            showReissueConfirm = false,
                            isReissuing = false,
                        )
                    }
                    // The toast shows the first non-blank upload error, falling back to a generic
                    // upload-failed message.
                    val uploadError = uploadResults.mapNotNull { (_, result) ->
                        (result as? UploadResult2.Failure)?.error?.takeIf { it.isNotBlank() }
                    }.firstOrNull()
                    showToast(uploadError ?: AppLocalizer.getString(R.string.agent_payroll_reissue_upload_failed))
                    return@launch
                }
                // Rebuilds the list in its original order, putting keys in place of local URIs.
                // The check above ensures every local URI has a non-blank key here.
                val uploadedKeys = images.map { uri ->
                    if (isLocalReissueUri(uri)) {
                        uriToKey.getValue(uri)!!
                    } else {
                        uri
                    }
                }
                Timber.tag("PayrollReissue")
                    .i("reissueOrder orderId=%s count=%d urisCsv=%s", withdrawalOrderId, uploadedKeys.size, uploadedKeys.joinToString(","))

                agentRepository.payrollReissue(withdrawalOrderId, uploadedKeys.joinToString(","))
                    .onSuccess {
                        Timber.tag("PayrollReissue").i("reissueOrder 成功: orderId=%s", withdrawalOrderId)
                        _uiState.update {
                            it.copy(
                                isReissuing = false,
                                reissueImages = emptyList(),
                                showReissueConfirm = false,
                            )
                        }
                        loadedOrderId = null
                        // The refresh repopulates reissueImages from the server if the order is
                        // still in dispute.
                        loadDetail(withdrawalOrderId, isRefresh = true)
                        showToast(R.string.agent_payroll_reissue_success)
                    }
                    .onFailure { error ->
                        Timber.tag("PayrollReissue").e(
                            error,
                            "reissueOrder 失败: orderId=%s, msg=%s",
                            withdrawalOrderId,
                            error.message
                        )
                        _uiState.update {
                            it.copy(
                                isReissuing = false,
                                errorMessage = error.message
                                    ?: AppLocalizer.getString(R.string.agent_payroll_reissue_failed),
                                showReissueConfirm = false,
                            )
                        }
                    }
            } catch (cancellation: CancellationException) {
                // Rethrown so coroutine cancellation propagates; the finally block still clears
                // the submit flag.
                throw cancellation
            } catch (e: Exception) {
                Timber.tag("PayrollReissue").e(
                    e,
                    "reissueOrder 异常: orderId=%s",
                    withdrawalOrderId
                )
                _uiState.update {
                    it.copy(
                        errorMessage = e.message,
                        showReissueConfirm = false,
                        isReissuing = false,
                    )
                }
            } finally {
                // Reached on every exit, including the early return after a failed upload.
                isSubmittingReissue = false
            }
        }
    }

    private fun isLocalReissueUri(value: String): Boolean {
        return value.startsWith("content://") || value.startsWith("file://") || value.startsWith("/")
    }
}
