/*
 * Exposes the room beauty-effect controls to the UI by handing each call to an injected
 * BeautyEffectManager and re-exposing its state properties unchanged. Creating the view model
 * first asks the manager to check resource readiness, because the init block runs before the
 * property initializers. The exposed properties hold the references read from the manager at
 * construction.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode
import com.dratera.biubiuclubchat.manager.room.BeautyEffectManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BeautyViewModel @Inject constructor(
    private val beautyManager: BeautyEffectManager,
) : ViewModel() {

    init {
        // Runs once per view model instance, before the UI can read resourceState or call any
        // method.
        beautyManager.checkResourceReady()
    }

    /**
     * Each of these is read from the manager once, so it keeps the object the manager held at
     * construction.
     */
    val state = beautyManager.state
    val catalog = beautyManager.catalog
    val appliedEffects = beautyManager.appliedEffects
    val xmagicAvailable = beautyManager.xmagicAvailable
    val resourceState = beautyManager.resourceState
    /**
     * Fixed effect-type keys for the UI; no method in this class reads them.
     */
    val lutEffect = "lut"
    val motionEffect = "motion"
    val makeupEffect = "makeup"
    val selectedResource = beautyManager.selectedResource
    val loadingResource = beautyManager.loadingResource
    val loadingProgress = beautyManager.loadingProgress

    private companion object {
        @Deprecated("Catalog behavior is driven by Json/3Dconfig.json.")
        const val DEFAULT_SMOOTH = 5

        @Deprecated("Catalog behavior is driven by Json/3Dconfig.json.")
        const val DEFAULT_WHITEN = 3

        @Deprecated("Catalog behavior is driven by Json/3Dconfig.json.")
        const val DEFAULT_RUDDY = 2

    }
    fun setEnabled(value: Boolean) = beautyManager.setEnabled(value)

    fun setSmooth(value: Int) = beautyManager.setSmooth(value)

    fun setWhiten(value: Int) = beautyManager.setWhiten(value)

    fun setRuddy(value: Int) = beautyManager.setRuddy(value)

    /**
     * resourcePath and extraInfo default to null, so callers setting a plain catalog level pass
     * only the effect name and value.
     */
    fun setCatalogValue(effectName: String, value: Int, resourcePath: String? = null, extraInfo: Map<String, String>? = null) {
        beautyManager.setCatalogValue(effectName, value, resourcePath, extraInfo)
    }

    fun setResourceValue(effectName: String, value: Int) = beautyManager.setResourceValue(effectName, value)

    fun selectSingle(siblings: List<BeautyNode>, selected: BeautyNode) {
        beautyManager.selectSingle(siblings, selected)
    }

    fun selectLut(node: BeautyNode) = beautyManager.selectLut(node)

    fun selectMakeup(node: BeautyNode) = beautyManager.selectMakeup(node)

    fun selectMotion(node: BeautyNode) = beautyManager.selectMotion(node)

    /**
     * Makes three separate manager calls setting smoothing, whitening and ruddiness to 5, 3 and 2,
     * whereas clearAll asks the manager to clear all effects.
     */
    fun reset() {
        beautyManager.setSmooth(DEFAULT_SMOOTH)
        beautyManager.setWhiten(DEFAULT_WHITEN)
        beautyManager.setRuddy(DEFAULT_RUDDY)
    }

    fun clearAll() {
        beautyManager.clearAllEffects()
    }

    fun retryCatalog() {
        beautyManager.retryCatalog()
    }

    fun startDownload() {
        beautyManager.startResourceDownload()
    }

    fun onPanelOpen(source: String) {
        beautyManager.onPanelOpen(source)
    }
}
