/*
 * Plays a cached video as a silent, looping background that fills its bounds by center-cropping.
 * The URL is completed and looked up in the cache, and if no cached file is found it is downloaded
 * on an IO thread. Nothing is drawn until a local file exists. A single remembered ExoPlayer is
 * fed that file, draws into a TextureView created through AndroidView, and reports its first
 * rendered frame to the caller. Lifecycle resume and pause events play and pause the player, and
 * leaving composition releases it.
 */
package ui.components

import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.dratera.biubiuclubchat.utils.VideoCacheManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@OptIn(UnstableApi::class)
@Composable
fun VideoBackground(
    url: String?,
    modifier: Modifier = Modifier,
    onVideoFirstFrame: () -> Unit = {}
) {
    if (url.isNullOrBlank()) return
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val videoUrl = remember(url) { CdnImageUtils.completeUrl(url, false) }
    // The lazy message lambda returns from the composable before require could throw, so a blank
    // result just renders nothing.
    require(videoUrl.isNotBlank()) { return }

    // Seeded from the cache synchronously so an already-downloaded video plays without waiting for
    // the effect below.
    val videoFile = remember(videoUrl) { mutableStateOf(VideoCacheManager2.getCachedFile(videoUrl)) }
    LaunchedEffect(videoUrl) {
        require(videoFile.value == null) { return@LaunchedEffect }
        withContext(Dispatchers.IO) {
            val result = VideoCacheManager2.downloadVideo(videoUrl)
            if (result.isSuccess) {
                // Writing the state recomposes this function, which then passes the null check
                // below and builds the player.
                videoFile.value = result.getOrNull()
            }
            result.exceptionOrNull()?.let {
                Timber.e(it, "VideoBackground: 下载失败 url=$videoUrl")
            }
        }
    }
    // Returns early while the file is missing, so the player and effects below are not created
    // until then.
    val file = videoFile.value ?: return

    // Holds the latest callback so the listener, registered once per player, never calls a stale
    // lambda.
    val currentOnVideoFirstFrame = rememberUpdatedState(onVideoFirstFrame)
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ALL
            volume = 0f
        }
    }
    val videoViewRef = remember { mutableStateOf<TextureView?>(null) }

    // Keyed on the path so a new file swaps the media item on the same player.
    LaunchedEffect(file.absolutePath) {
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
        player.prepare()
        player.playWhenReady = true
    }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                currentOnVideoFirstFrame.value.invoke()
            }

            // Size changes rescale the view; if the TextureView has not been created yet, the
            // event is ignored.
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                val videoView = videoViewRef.value ?: run {
                    return
                }
                scaleVideoView(videoView, videoSize.width, videoSize.height)
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
        }
    }

    DisposableEffect(lifecycleOwner, player) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> player.play()
                Lifecycle.Event.ON_PAUSE -> player.pause()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // The player is released when this effect leaves composition, after the observer is
            // removed.
            player.release()
        }
    }

    AndroidView(
        factory = { viewContext ->
            TextureView(viewContext).also { videoView ->
                videoViewRef.value = videoView
                // Binding the player to this view is what routes decoded frames into it.
                player.setVideoTextureView(videoView)
            }
        },
        modifier = modifier
    )
}

// Scales the view so the video fills it without distortion, cropping the overflow around the center.
private fun scaleVideoView(
    videoView: TextureView,
    videoWidth: Int,
    videoHeight: Int
) {
    // Unknown or zero sizes, before layout or before the video reports one, leave the transform
    // untouched.
    require(videoWidth > 0 && videoHeight > 0) { return }
    val viewWidth = videoView.width.toFloat()
    val viewHeight = videoView.height.toFloat()
    require(viewWidth > 0 && viewHeight > 0) { return }

    val scaleX: Float
    val scaleY: Float
    val videoAspect = videoWidth.toFloat() / videoHeight
    val viewAspect = viewWidth / viewHeight
    // Example: a 16:9 video (1.78) in a 9:16 view (0.56) is relatively wider, so scaleX becomes
    // about 3.16 and the sides are cropped.
    if (videoAspect > viewAspect) {
        scaleX = videoAspect / viewAspect
        scaleY = 1f
    } else {
        scaleX = 1f
        scaleY = viewAspect / videoAspect
    }
    val matrix = Matrix()
    matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f)
    videoView.setTransform(matrix)
}
