/*
 * Renders and caches a 720×1280 frame: a background, an icon, and a localized title and subtitle,
 * all stacked and centered. At construction it registers an AwayMuteLifecycleObserver on the main
 * thread and starts collecting language changes on the injected scope. Both helpers work through
 * the internal fields: the observer reads the mute flag and requests frames, and the collector
 * clears the cache. awayBitmapFor is the only way to get a frame. It returns the cached bitmap
 * while the cached mode flag matches the request, and otherwise draws a new one.
 */
package com.dratera.biubiuclubchat.manager.room

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import androidx.lifecycle.ProcessLifecycleOwner
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.LocaleSwitchManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Renders the static frame that replaces the local video while the app is in the background,
 * and keeps it cached until the layout mode or the language changes.
 */
@Singleton
class AwayBitmapRenderer @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val stateManager: RoomStateManager,
    internal val rtcController: RtcFacade,
    private val languageManager: LocaleSwitchManager,
    @ApplicationIoScope internal val scope: CoroutineScope,
) {
    /**
     * Shared by both drawBitmap calls; FILTER_BITMAP_FLAG smooths the scaling of the decoded
     * resources into their target rectangles.
     */
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    @Volatile
    internal var awayBitmap: Bitmap? = null

    /**
     * Null means no cached layout. Null never equals a Boolean in awayBitmapFor, so clearing this
     * field alone is enough to force a rebuild.
     */
    @Volatile
    internal var awayBitmapFullscreen: Boolean? = null

    /**
     * The observer sets this before muting and checks it again before applying the frame, so a
     * quick return to the foreground skips a late image.
     */
    @Volatile
    internal var mutedForBackground: Boolean = false

    init {
        // Lifecycle observers must be registered on the main thread.
        scope.launch(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(AwayMuteLifecycleObserver(this@AwayBitmapRenderer))
        }
        scope.launch {
            languageManager.languageChangedFlow.collect(LanguageResetCollector(this@AwayBitmapRenderer))
        }
    }

    /** Returns the cached away bitmap, rebuilding it when the requested layout differs from the cached one. */
    internal fun awayBitmapFor(isPkMode: Boolean): Bitmap {
        val cached = awayBitmap
        // For example, a frame cached for isPkMode = false and a request for true causes a fresh
        // render that replaces the cached frame.
        if (cached != null && awayBitmapFullscreen == isPkMode) return cached

        val bitmap = buildAwayBitmap(isPkMode)
        awayBitmap = bitmap
        awayBitmapFullscreen = isPkMode
        return bitmap
    }

    private fun buildAwayBitmap(isPkMode: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(TARGET_WIDTH, TARGET_HEIGHT, Bitmap.Config.ARGB_8888)
        val targetWidth = TARGET_WIDTH.toFloat()
        val targetHeight = TARGET_HEIGHT.toFloat()
        val canvas = Canvas(bitmap)

        val background = runCatching {
            BitmapFactory.decodeResource(context.resources, R.mipmap.bg_main)
        }.getOrNull()
        if (background != null) {
            // Scale the background to cover the whole target, centered.
            val scale = maxOf(targetWidth / background.width, targetHeight / background.height)
            val width = background.width * scale
            val height = background.height * scale
            // For a 1080×1080 background, scale = max(0.667, 1.185) = 1.185, giving 1280×1280 at
            // left −280. The sides are cropped, not letterboxed.
            val left = (targetWidth - width) / 2.0f
            val top = (targetHeight - height) / 2.0f
            canvas.drawBitmap(
                background,
                null,
                RectF(left, top, left + width, top + height),
                bitmapPaint,
            )
        } else {
            canvas.drawColor(FALLBACK_BG_COLOR)
        }

        val icon = runCatching {
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_video_away)
        }.getOrNull()
        // 0.42 × 720 = 302.4 px wide. The height keeps the icon's aspect ratio, or is 0 when the
        // icon fails to decode, so the block shrinks to the gap and text.
        val iconWidth = targetWidth * ICON_WIDTH_RATIO
        val iconHeight = if (icon != null) {
            iconWidth * icon.height / icon.width
        } else {
            0f
        }

        val titlePaint = textPaint(TITLE_TEXT_SIZE, isBold = true)
        val subtitlePaint = textPaint(SUBTITLE_TEXT_SIZE, isBold = false)
        val title = context.getString(R.string.room_video_away_title)
        val subtitle = context.getString(R.string.room_video_away_subtitle)

        val titleHeight = titlePaint.fontMetrics.descent - titlePaint.fontMetrics.ascent
        val subtitleHeight = subtitlePaint.fontMetrics.descent - subtitlePaint.fontMetrics.ascent
        // The full block height is used to center the stack on pkOffset.
        val blockHeight = iconHeight + ICON_TITLE_GAP + titleHeight + TITLE_SUBTITLE_GAP + subtitleHeight
        // The icon/text block is centered on a third of the height in this mode, otherwise on the middle.
        val pkOffset = if (isPkMode) targetHeight / 3.0f else targetHeight / 2.0f
        var top = pkOffset - blockHeight / 2.0f

        if (icon != null) {
            val left = (targetWidth - iconWidth) / 2.0f
            canvas.drawBitmap(
                icon,
                null,
                RectF(left, top, left + iconWidth, top + iconHeight),
                bitmapPaint,
            )
            top += iconHeight
        }

        top += ICON_TITLE_GAP
        // drawText takes a baseline y. Subtracting the negative ascent puts the top of the title
        // glyphs at top, and CENTER alignment centers them on the x coordinate.
        canvas.drawText(title, targetWidth / 2.0f, top - titlePaint.fontMetrics.ascent, titlePaint)
        canvas.drawText(
            subtitle,
            targetWidth / 2.0f,
            top + (titleHeight + TITLE_SUBTITLE_GAP) - subtitlePaint.fontMetrics.ascent,
            subtitlePaint,
        )
        return bitmap
    }

    private fun textPaint(size: Float, isBold: Boolean): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = size
            textAlign = Paint.Align.CENTER
            if (isBold) {
                typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    companion object {
        private const val TARGET_WIDTH = 720
        private const val TARGET_HEIGHT = 1280
        /**
         * Frame rate passed to setVideoMuteImage along with the away bitmap.
         */
        internal const val MUTE_IMAGE_FPS = 5
        private const val ICON_WIDTH_RATIO = 0.42f
        private const val TITLE_TEXT_SIZE = 46f
        private const val SUBTITLE_TEXT_SIZE = 30f
        private const val ICON_TITLE_GAP = 36f
        private const val TITLE_SUBTITLE_GAP = 16f
        // Used when bg_main cannot be decoded.
        private const val FALLBACK_BG_COLOR = 0xFF1B1B1B.toInt()
    }
}
