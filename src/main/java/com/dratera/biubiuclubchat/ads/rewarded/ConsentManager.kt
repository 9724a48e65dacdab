/*
 * Keeps the user's rewarded-ad consent as UI state and uses it to decide whether a watch request
 * may proceed. On construction, a coroutine reads the stored gate once, marks the state loaded,
 * and then mirrors every later emission. onWatchRequested either calls onWatch directly or opens
 * the WATCH dialog, and showSettings opens the SETTINGS dialog. acceptAndSave writes through the
 * store, waits for the store to report a matching valid choice, and then calls onSaved followed by
 * onWatch or onWithdraw. Every method reads and replaces one MutableStateFlow, and a pending save
 * blocks dismissal, reopening and further saves.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal class ConsentManager(
    private val scope: CoroutineScope,
    private val store: RewardedAdGate,
    private val onWatch: () -> Unit,
    private val onWithdraw: () -> Unit,
    private val onSaved: (RewardedAdConsent) -> Unit,
) {
    /**
     * The only mutable state; every method copies its current value, so fields set elsewhere are
     * preserved.
     */
    private val mutableState = MutableStateFlow(RewardedAdConsentUiState())
    val uiState: StateFlow<RewardedAdConsentUiState> = mutableState.asStateFlow()

    init {
        scope.launch {
            try {
                // If nothing is emitted within 5000 ms, this yields null without throwing, so the
                // state still becomes loaded with no choice.
                val initial = withTimeoutOrNull(CONSENT_READ_TIMEOUT_MS) { store.observeGate().first() }
                Timber.tag(TAG).d(
                    "event=restored present=%s version=%s current=%s advertising=%s pangle=%s",
                    initial != null,
                    initial?.version,
                    initial?.isConsentValid,
                    initial?.isAdvertisingAllowed,
                    initial?.isPangleAllowed,
                )
                mutableState.value = mutableState.value.copy(loaded = true, choice = initial)
                // collect keeps running while the flow is open, so later store changes, including
                // those from saves, replace choice.
                store.observeGate().collect { choice ->
                    mutableState.value = mutableState.value.copy(loaded = true, choice = choice)
                }
            } catch (exception: TimeoutCancellationException) {
                Timber.tag(TAG).d("event=read_failed reason=timeout")
                mutableState.value = mutableState.value.copy(loaded = false, choice = null, error = StorageAccessMode.READ)
            } catch (exception: CancellationException) {
                // The TimeoutCancellationException catch comes first because it is a subtype.
                // Other cancellations are rethrown so that scope shutdown is not shown as a READ
                // error.
                throw exception
            } catch (exception: Exception) {
                Timber.tag(TAG).d("event=read_failed error_type=%s", exception.javaClass.simpleName)
                mutableState.value = mutableState.value.copy(loaded = false, choice = null, error = StorageAccessMode.READ)
            }
        }
    }

    fun dismiss() {
        // This is ignored while saving so the dialog cannot close under a pending write. It also
        // clears any error.
        if (!uiState.value.saving) mutableState.value = uiState.value.copy(dialog = null, error = null)
    }

    fun acceptAndSave(pangle: Boolean) {
        saveConsent(advertising = true, pangle = pangle)
    }

    private fun saveConsent(advertising: Boolean, pangle: Boolean) {
        val snapshot = uiState.value
        // A save needs an open dialog, loaded state and no save in flight. Otherwise the call does
        // nothing.
        val kind = snapshot.dialog ?: return
        if (!snapshot.loaded || snapshot.saving) return
        // saving is set before launching, so a second call made immediately returns at the guard
        // above.
        mutableState.value = snapshot.copy(saving = true, error = null)
        Timber.tag(TAG).d("event=save_start dialog=%s advertising=%s pangle=%s", kind, advertising, pangle)
        scope.launch {
            try {
                // If the write takes longer than 10000 ms, it lands in the timeout catch below as
                // a SAVE error.
                withTimeout(CONSENT_SAVE_TIMEOUT_MS) { store.checkGate(advertising, pangle) }
                // Wait until the store reports the choice that was just written.
                val saved = withTimeoutOrNull(CONSENT_READ_TIMEOUT_MS) {
                    // Pangle is expected to be stored only together with advertising. For example,
                    // advertising=false with pangle=true waits for pangle=false.
                    store.observeGate().first { item ->
                        item != null &&
                            item.isConsentValid &&
                            item.advertising == advertising &&
                            item.pangle == (advertising && pangle)
                    }
                } ?: throw IllegalStateException("consent_not_saved")
                // This re-reads uiState.value instead of snapshot because the collector may have
                // changed choice meanwhile.
                mutableState.value = uiState.value.copy(saving = false, choice = saved, dialog = null, error = null)
                Timber.tag(TAG).d(
                    "event=save_success version=%s advertising=%s pangle=%s",
                    saved.version,
                    saved.isAdvertisingAllowed,
                    saved.isPangleAllowed,
                )
                onSaved(saved)
                // advertising=false leads to onWithdraw. advertising=true from the WATCH dialog
                // continues to onWatch. From SETTINGS, only onSaved runs.
                if (!advertising) {
                    onWithdraw()
                } else if (kind == RewardedAdSource.WATCH) {
                    onWatch()
                }
            } catch (exception: TimeoutCancellationException) {
                Timber.tag(TAG).d("event=save_failed reason=timeout")
                mutableState.value = uiState.value.copy(saving = false, error = StorageAccessMode.SAVE)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Timber.tag(TAG).d("event=save_failed error_type=%s", exception.javaClass.simpleName)
                mutableState.value = uiState.value.copy(saving = false, error = StorageAccessMode.SAVE)
            }
        }
    }

    fun showSettings() {
        val current = uiState.value
        if (current.loaded && !current.saving) {
            mutableState.value = current.copy(dialog = RewardedAdSource.SETTINGS, error = null)
        }
    }

    fun onWatchRequested() {
        val current = uiState.value
        // Requests are ignored until the state is loaded, during a save, or while any dialog is
        // open.
        if (!current.loaded || current.saving || current.dialog != null) return
        // A null choice is not treated as allowed, so missing consent opens the WATCH dialog
        // instead of calling onWatch.
        if (current.choice?.isAdvertisingAllowed == true) {
            onWatch()
        } else {
            Timber.tag(TAG).d("event=dialog_shown reason=missing_or_invalid_ad_consent")
            mutableState.value = current.copy(dialog = RewardedAdSource.WATCH, error = null)
        }
    }

    private companion object {
        const val TAG = "RewardedAdConsent"
        const val CONSENT_READ_TIMEOUT_MS = 5000L
        const val CONSENT_SAVE_TIMEOUT_MS = 10000L
    }
}
