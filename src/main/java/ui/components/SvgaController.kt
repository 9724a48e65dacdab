package ui.components

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.media.cache.SvgaCache
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Internal SVGA video player controller that handles loading and playback.
 *
 * This controller manages:
 * - Resource loading (assets or network)
 * - Dynamic image replacement
 * - Playback state management (play, pause, stop)
 * - Release of cached resources
 *
 * ## Threading
 * Loading runs in the calling coroutine while view operations are posted to the main thread.
 */
internal class SvgaController(
    private val context: Context,
) {
    /** The SVGA image view that displays the animation */
    val imageView = SVGAImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Keeps the last frame on screen after the animation stops or finishes instead of clearing
        // the view.
        clearsAfterStop = false
    }

    /** Callback to invoke when video playback completes */
    var endCallback: (() -> Unit)? = null

    // Instance ID used in log messages
    private val instanceId = System.identityHashCode(this)

    // Playback state
    private var state: PlayState = PlayState.IDLE
    private var currentUrl: String? = null
    private var videoItem: SVGAVideoEntity? = null
    private val released = AtomicBoolean(false)

    /**
     * Builds the drawable for the loaded video item, with dynamic images if any, and sets it on the view.
     *
     * @param entities List of dynamic image data
     * @param entity The loaded SVGA video item
     * @param bitmaps Map of dynamic image keys to loaded bitmaps
     */
    private fun applyDrawable(
        entities: List<ListEntry>?,
        entity: SVGAVideoEntity,
        bitmaps: Map<String, Bitmap?>,
    ) {
        // This runs from a posted task, so release() may already have happened. Skipping it keeps
        // a drawable off a released view.
        if (released.get()) return

        try {
            val dynamicItem = entities?.takeIf { it.isNotEmpty() }?.let { dynamic ->
                SVGADynamicEntity().also { dx ->
                    dynamic.forEach { ea ->
                        val key = when (ea) {
                            is ListEntry.Image2 -> ea.key
                        }
                        // A key whose bitmap failed to load is skipped, so that slot shows the
                        // file's own image.
                        val bitmap = bitmaps[key]
                        if (bitmap != null) dx.setDynamicImage(bitmap, key)
                    }
                }
            }
            // A null or empty entity list gives a plain drawable with no dynamic images.
            val drawable = dynamicItem?.let { SVGADrawable(entity, it) }
                ?: SVGADrawable(entity)
            imageView.setImageDrawable(drawable)
        } catch (e: Exception) {
            // Build errors are only logged. The view keeps whatever drawable it had before.
            Timber.Forest.tag("BiuAlphaPlayer").e(e, "SVGAController: 渲染构建失败")
        }
    }

    // Bitmaps loaded for dynamic images
    private val pendingBitmaps = Collections.synchronizedList(mutableListOf<Bitmap>())
    // Tracks SVGA sources for cache release
    private var sources: List<ListEntry.Image2> = emptyList()

    /**
     * Pauses video playback if currently playing.
     */
    private fun pausePlayback() {
        // Pausing is ignored unless the animation is playing, so IDLE and FINISHED stay unchanged.
        if (state != PlayState.PLAYING) return
        imageView.pauseAnimation()
        state = PlayState.PAUSED
    }

    /**
     * Clears the view, the callbacks and the cache entries.
     * Called when the controller is being destroyed.
     */
    private fun releaseResources() {
        // Stop and clear the animation to avoid any pending frame callbacks
        imageView.setCallback(null)
        // Stops the animation before the drawable is cleared, so no frame is drawn from a null
        // drawable.
        imageView.stopAnimation()
        imageView.clearAnimation()

        // Clear the drawable to prevent any rendering after release
        imageView.setImageDrawable(null)

        // Clear cached video and sources
        clearSources()

        // Cleared so a late onFinished cannot reach the owner after release.
        endCallback = null
        videoItem = null
    }

    /**
     * Releases the cached video and the cached dynamic images held by this controller.
     */
    private fun clearSources() {
        currentUrl?.let { SvgaCache.removeVideo(it) }
        sources.forEach { source ->
            SvgaCache.release(source.imageUrl, source.isCircle)
        }
        sources = emptyList()
        currentUrl = null
    }

    private fun resumePlayback() {
        // Resuming only works from PAUSED. After FINISHED, a new start() is needed.
        if (state != PlayState.PAUSED) return
        imageView.startAnimation()
        state = PlayState.PLAYING
    }

    private fun startPlayback(loops: Int, startWhenAttached: Boolean) {
        // The state becomes PLAYING only once the animation really starts. A start while still
        // waiting for attach is therefore not treated as a duplicate.
        if (state == PlayState.PLAYING) {
            Timber.Forest.tag("BiuAlphaPlayer")
                .w("SVGAController[$instanceId]: 已在播放中，忽略重复 start")
            return
        }

        imageView.loops = loops
        imageView.setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onRepeat() {}

            override fun onFinished() {
                // FINISHED lets a later start() run again, which the PLAYING guard would otherwise
                // block.
                state = PlayState.FINISHED
                endCallback?.invoke()
            }

            override fun onPause() {}
        })
        val launch = {
            imageView.startAnimation()
            state = PlayState.PLAYING
        }

        // With startWhenAttached false, only the loops and the callback are set. Nothing plays and
        // the state stays unchanged.
        if (!startWhenAttached) return

        val startAction = launch
        if (imageView.isAttachedToWindow) {
            startAction()
        } else {
            imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself, so playback starts on the first attach only.
                    imageView.removeOnAttachStateChangeListener(this)
                    startAction()
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    private fun stopPlayback() {
        imageView.stopAnimation()
        state = PlayState.IDLE
    }

    /**
     * Loads SVGA resources and optional dynamic images.
     *
     * Flow:
     * 1. Load all dynamic image bitmaps
     * 2. URL completion (for remote URLs)
     * 3. Load SVGA video item
     * 4. Keep the video item and its URL
     * 5. Apply to view on main thread
     *
     * @param url Resource URL or asset name
     * @param isAsset Whether this is a local asset or remote URL
     * @param entities List of dynamic image data
     * @param useDiskCache Option passed to the video loader
     * @param callback Callback passed to the video loader
     * @return true if loading succeeded, false otherwise
     */
    suspend fun loadEntities(
        url: String,
        isAsset: Boolean,
        entities: List<ListEntry>?,
        useDiskCache: Boolean,
        callback:(entity: Any?) -> Unit
    ): Boolean {
        // Once released, loading never starts, so no cache entries are taken that nothing would
        // free.
        if (released.get()) return false
        return try {
            validateDynamicItems(entities)
            // Clear any previous sources to avoid holding multiple copies
            clearSources()
            sources = entities?.filterIsInstance<ListEntry.Image2>() ?: emptyList()
            // Images that fail to load are left out of the map. With duplicate keys, the last
            // source wins in toMap.
            val bitmaps = sources.mapNotNull { src ->
                SvgaCache.loadBitmap(context, src.imageUrl, src.isCircle).also { bitmap ->
                    if (bitmap != null) pendingBitmaps.add(bitmap)
                }?.let { src.key to it }
            }.toMap()
            val finalUrl = if (isAsset) {
                resolveAssetPath(url)
            } else {
                CdnImageUtils.completeUrl(url).also { fullUrl ->
                    if (fullUrl.isBlank()) {
                        Timber.Forest.tag("BiuAlphaPlayer").w("SVGAController: URL 处理失败 -> $url")
                        // A non-local return: `also` is inline, so this leaves loadEntities with
                        // false. The sources set above stay held until the next clearSources.
                        return false
                    }
                    Timber.Forest.tag("BiuAlphaPlayer")
                }
            }

            val videoItem = SvgaCache.loadVideo(
                context = context,
                url = finalUrl,
                decodeDirectly = !useDiskCache,
                onProgress = callback,
            )
            if (videoItem == null) {
                Timber.Forest.tag("BiuAlphaPlayer").w("SVGAController: 加载资源失败 (entity=null) -> $finalUrl")
                return false
            }

            // Keep the URL and item for start() and release
            this.currentUrl = finalUrl
            this.videoItem = videoItem

            // Apply to view on main thread
            mainHandler.post {
                applyDrawable(entities, videoItem, bitmaps)
            }

            return true
        } catch (ce: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a load
            // failure.
            throw ce
        } catch (e: Exception) {
            Timber.Forest.tag("BiuAlphaPlayer").e(e, "SVGAController: 加载链路异常 url=$url")
            return false
        }
    }

    /**
     * Pause animation (posted to main thread).
     */
    fun pause() {
        mainHandler.post { pausePlayback() }
    }

    /**
     * Releases the view, callbacks and cache references.
     * Safe to call multiple times. Posted to main thread.
     */
    fun release() {
        // compareAndSet posts the release only once, however often release() is called.
        if (released.compareAndSet(false, true)) {
            mainHandler.post { releaseResources() }
        }
    }

    /**
     * Resume paused animation (posted to main thread).
     */
    fun resume() {
        mainHandler.post { resumePlayback() }
    }

    /**
     * Sets up playback with the given loops (posted to main thread).
     * The animation starts only when startWhenAttached is set, once the view is attached.
     */
    fun start(loops: Int, startWhenAttached: Boolean) {
        videoItem?.prepare()
        mainHandler.post { startPlayback(loops, startWhenAttached) }
    }

    /**
     * Stops animation immediately (posted to main thread).
     */
    fun stop() {
        mainHandler.post { stopPlayback() }
    }

    /**
     * Playback states.
     */
    private enum class PlayState {
        IDLE,      // Initial state, ready to play
        PLAYING,   // Currently playing animation
        PAUSED,    // Paused mid-playback
        FINISHED   // Animation completed
    }
}
