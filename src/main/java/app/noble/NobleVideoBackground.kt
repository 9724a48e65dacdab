/*
 * Plays a muted local video as a background once the URL resolves to a cached or freshly
 * downloaded file, composing nothing until that file exists. The file lookup runs on the IO
 * dispatcher and feeds the file state, which gates everything below it. The remembered ExoPlayer
 * first plays the whole file once. When it first ends, the listener swaps in a clip of the last
 * two seconds and loops it, while size changes scale the TextureView to fill the view. The paused
 * parameter and host lifecycle events drive play and pause, and the player is released when the
 * lifecycle effect is disposed.
 */
package app.noble

import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.dratera.biubiuclubchat.utils.VideoCacheManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import kotlin.math.max

@Composable
fun NobleVideoBackground(
    url: String?,
    modifier: Modifier = Modifier,
    paused: Boolean = false,
    onReady: () -> Unit = {},
) {
    if (url.isNullOrBlank()) return
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Recomputed only when url changes; a blank completed URL draws nothing.
    val complete = remember(url) { CdnImageUtils.completeUrl(url, false) }
    if (complete.isNullOrBlank()) return

    var file by remember { mutableStateOf<File?>(null) }
    LaunchedEffect(complete) {
        // Clearing file makes the early return below hide the old video until the new URL's file
        // is found.
        file = null
        withContext(Dispatchers.IO) {
            val cached = VideoCacheManager2.getCachedFile(complete)
            if (cached != null) {
                file = cached
                return@withContext
            }
            val res = VideoCacheManager2.downloadVideo(complete)
            // On failure file stays null, so nothing is drawn and the error is only logged.
            if (res.isSuccess) file = res.getOrNull()
            res.exceptionOrNull()?.let { Timber.e(it, "NobleVideoBackground: 下载失败 url=$complete") }
        }
    }
    val videoFile = file ?: return

    // isReady is set only when the tail loop is built, not when the first frame is ready; until
    // then onReady fires on every STATE_READY.
    var isReady by remember { mutableStateOf(false) }
    // Repeat is off so the first pass reaches STATE_ENDED and triggers the loop switch.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
            volume = 0f
        }
    }
    var videoView by remember { mutableStateOf<TextureView?>(null) }

    LaunchedEffect(videoFile.absolutePath) {
        // Resetting isReady lets the tail loop be rebuilt for a new file.
        isReady = false
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(videoFile)))
        player.prepare()
        player.playWhenReady = !paused
    }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY && !isReady) {
                    onReady()
                }
                if (state == Player.STATE_ENDED && !isReady) {
                    // 结束后只循环最后 2 秒（只设一次，避免重复 setMediaSource）
                    isReady = true
                    val d = player.duration
                    if (d > 0) {
                        // Example: a 10,000 ms video gives trimMs 8000, so 8,000,000 µs. A 1,500
                        // ms video clamps to 0 and loops whole. If duration is not positive,
                        // nothing is set and playback stays ended.
                        val trimMs = max(0L, d - 2000L)
                        val trimUs = trimMs * 1000L
                        val base = MediaItem.fromUri(Uri.fromFile(videoFile))
                        val factory = FileDataSource.Factory()
                        val src = ProgressiveMediaSource.Factory(factory).createMediaSource(base)
                        // Long.MIN_VALUE as the end position means the clip runs to the end of the
                        // source.
                        val trimmed = ClippingMediaSource(src, trimUs, Long.MIN_VALUE)
                        player.setMediaSource(trimmed)
                        player.repeatMode = Player.REPEAT_MODE_ALL
                        player.prepare()
                        player.playWhenReady = true
                    }
                }
            }
            override fun onVideoSizeChanged(videoSize: androidx.media3.common.VideoSize) {
                val view = videoView ?: return
                val w = videoSize.width
                val h = videoSize.height
                if (w <= 0 || h <= 0) return
                val vw = view.width.toFloat()
                val vh = view.height.toFloat()
                if (vw <= 0f || vh <= 0f) return
                val videoAspect = w.toFloat() / h
                val viewAspect = vw / vh
                // Center-crop scale: a 1920x1080 video (1.778) in a 1080x1920 view (0.5625) gives
                // scaleX ≈ 3.16 and scaleY 1 about the view center, cropping the sides.
                val scaleX = if (videoAspect > viewAspect) videoAspect / viewAspect else 1f
                val scaleY = if (videoAspect > viewAspect) 1f else viewAspect / videoAspect
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY, vw / 2f, vh / 2f)
                view.setTransform(matrix)
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }

    LaunchedEffect(paused) {
        if (paused) player.pause() else player.play()
    }

    // Lets the observer read the latest paused value without re-registering.
    val currentPaused by rememberUpdatedState(paused)
    DisposableEffect(lifecycleOwner, player) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.pause()
                // Resume restarts playback only if the caller has not asked for pause.
                Lifecycle.Event.ON_RESUME -> if (!currentPaused) player.play()
                else -> { }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            player.release()
        }
    }

    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            TextureView(ctx).also { view ->
                videoView = view
                player.setVideoTextureView(view)
            }
        },
    )
}
