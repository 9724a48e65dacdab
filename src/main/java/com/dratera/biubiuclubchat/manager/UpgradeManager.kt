/*
 * Runs upgrade checks against the repository and exposes their outcome as state flows: whether a
 * check is in progress, the pending upgrade info, whether an upgrade is forced, and whether the
 * installed build is newer than the server's. Each call to checkUpgrade cancels the previous check
 * in the application scope, and silent checks show neither toasts nor the progress flag.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.UpgradeResponse
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.repository.AppRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class UpgradeManager @Inject constructor(
    private val globalRepository: AppRepository,
    private val globalManager: UiEventManager,
    @ApplicationMainScope private val scope: CoroutineScope
) {

    /**
     * Holds the running check so a new call can cancel it.
     */
    private var currentJob: Job? = null

    private val _upgradeInfo = MutableStateFlow<UpgradeResponse?>(null)
    val upgradeInfo: StateFlow<UpgradeResponse?> = _upgradeInfo.asStateFlow()

    private val _isForceUpdate = MutableStateFlow(false)
    val isForceUpdate: StateFlow<Boolean> = _isForceUpdate.asStateFlow()

    private val _isChecking = MutableStateFlow(false)
    val isChecking: StateFlow<Boolean> = _isChecking.asStateFlow()

    private val _isAuditMode = MutableStateFlow(false)
    val isAuditMode: StateFlow<Boolean> = _isAuditMode.asStateFlow()

    fun checkUpgrade(currentVersionCode: Int, isSilent: Boolean) {
        currentJob?.cancel()
        // A cancelled job skips its own reset at the end, so the flag is cleared here before
        // starting over.
        _isChecking.value = false
        currentJob = scope.launch {
            if (!isSilent) {
                _isChecking.value = true
            }
            // Cleared first so a stale upgrade from an earlier check is not shown while this one
            // runs.
            _upgradeInfo.value = null

            globalRepository.checkUpgrade()
                .onSuccess { apiResponse ->
                    if (apiResponse.isSuccess && apiResponse.data != null) {
                        val upgradeResponse = apiResponse.data

                        if (upgradeResponse != null) {
                            // Example: installed 12 with server 11 sets audit mode and offers no
                            // upgrade; installed 12 with server 13 sets upgradeInfo; equal
                            // versions do neither and only toast when not silent.
                            _isAuditMode.value = currentVersionCode > upgradeResponse.version
                            if (upgradeResponse.version > currentVersionCode) {
                                _upgradeInfo.value = upgradeResponse
                            } else if (!isSilent) {
                                // Version is latest (or downgraded package installed)
                                globalManager.emitToast(R.string.settings_already_latest_version)
                            }
                        } else if (!isSilent) {
                            globalManager.emitToast(R.string.settings_already_latest_version)
                        }
                    } else {
                        // Server error text is preferred; an empty message falls back to the
                        // generic failure string.
                        val errMsg = apiResponse.errorMessage
                        if (!isSilent) {
                            if (errMsg.isNotEmpty()) {
                                globalManager.emitToast(errMsg)
                            } else {
                                globalManager.emitToast(R.string.settings_check_update_failed)
                            }
                        }
                    }
                }
                .onFailure {
                    // No toast on failure
                }
            // Reset only when it was set by this check.
            if (!isSilent) {
                _isChecking.value = false
            }
        }
    }

    fun dismissUpgrade() {
        _upgradeInfo.value = null
        _isForceUpdate.value = false
    }

    /**
     * Sets the force flag and publishes a response whose version is Int.MAX_VALUE, above any
     * installed version code; dismissUpgrade clears both.
     */
    fun forceUpgrade() {
        _isForceUpdate.value = true
        _upgradeInfo.value = UpgradeResponse(version = Int.MAX_VALUE)
    }

}
