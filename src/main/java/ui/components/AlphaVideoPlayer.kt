/*
 * Plays a transparent-background video from a URL in Compose. AlphaVideoPlayer resolves the URL to
 * a local file through VideoCacheManager and tracks loading and error state per URL. Only once a
 * usable file exists does it hand the file to AlphaVideoView, which hosts a FrameLayout via
 * AndroidView, attaches it to the shared AlphaVideoController and starts playback. The controller
 * is remembered per URL and lifecycle owner and is stopped, then released, when it leaves. The
 * file on screen is locked in the cache while shown and unlocked when it changes or the player
 * leaves.
 */
package ui.components

import com.ss.ugc.android.alpha_player.model.ScaleType
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.utils.VideoCacheManager
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber
import java.io.File

@Composable
fun AlphaVideoPlayer(
    url: String?, modifier: Modifier = Modifier,
    scaleMode: Int = 0,
    repeatCount: Int = 1,
    onLoadingChanged: ((Boolean) -> Unit)? = null,
    onEnd: (() -> Unit)? = null,
    onError: ((String) -> Unit)? = null,
    onProgress: ((Float) -> Unit)? = null,
    loopCount: Int? = null,
    onLoading: ((Boolean) -> Unit)? = null,
    onFinished: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
) {
    // Callers also name the repeat count loopCount, the loading callback onLoading and the end
    // callback onFinished or onComplete.
    val repeatCount = loopCount ?: repeatCount
    // When both names are passed, onLoadingChanged wins over onLoading, onEnd wins over
    // onFinished, which wins over onComplete, and a non-null loopCount replaces repeatCount.
    val onLoadingChanged = onLoadingChanged ?: onLoading
    val onEnd = onEnd ?: onFinished ?: onComplete
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 状态管理：下载后的本地文件、加载中、错误信息
    val resolvedFile = remember(url) { mutableStateOf<File?>(null) }
    // Keying these states on url resets file, loading and error to empty whenever the URL changes,
    // so an old file or message is never shown for a new URL.
    val isLoading = remember(url) { mutableStateOf(false) }
    val errorMessage = remember(url) { mutableStateOf<String?>(null) }

    // 实例化播放器控制器，绑定宿主生命周期
    val controller = remember(url, lifecycleOwner) {
        // A new URL or lifecycle owner creates a fresh controller; the DisposableEffect below is
        // keyed on it, so the previous controller is disposed at the same moment.
        AlphaVideoController(context, lifecycleOwner)
    }

    // 在组件销毁时自动释放播放器资源
    DisposableEffect(controller) {
        onDispose {
            // Playback is stopped before release so the controller is idle when its resources are
            // freed.
            controller.stop()
            controller.release()
        }
    }

    // 同步加载状态给上层组件
    val currentOnLoadingChanged by rememberUpdatedState(onLoadingChanged)
    // Runs once per change of the loading flag; rememberUpdatedState lets it call the newest
    // callback without restarting the effect.
    LaunchedEffect(isLoading.value) {
        currentOnLoadingChanged?.invoke(isLoading.value)
    }

    // 缓存优先加载：只有资源真正可用才渲染播放器，同时把空资源/下载异常转成统一的错误和收尾回调。
    val currentOnError by rememberUpdatedState(onError)
    val currentOnEnd by rememberUpdatedState(onEnd)

    LaunchedEffect(url) {
        // A null or blank URL is treated as already finished: no loading state, no error, only the
        // end callback.
        if (url.isNullOrBlank()) {
            currentOnEnd?.invoke()
            return@LaunchedEffect
        }

        isLoading.value = true
        errorMessage.value = null
        try {
            // 通过进度回调，将下载进度/缓存命中从基础设施层透传到 UI。
            val file = VideoCacheManager.getOrDownload(context, url, true, onProgress)
            // A missing result and a path that no longer exists on disk are handled alike: show a
            // localized message, report the error, then signal the end.
            if (file == null || !file.exists()) {
                Timber.tag("BiuAlphaPlayer").w("AlphaVideoPlayer: 资源获取失败 url=$url")
                val message = AppLocalizer.getString(R.string.alpha_video_resource_unavailable)
                errorMessage.value = message
                currentOnError?.invoke(message)
                currentOnEnd?.invoke()
            } else {
                resolvedFile.value = file
                Timber.tag("BiuAlphaPlayer").i("AlphaVideoPlayer: 资源加载成功 path=${file.name}")
            }
        } catch (e: CancellationException) {
            // Cancellation, such as a URL change or leaving composition, is rethrown so it is not
            // reported as a load error; the finally block still clears the loading flag.
            throw e
        } catch (e: Exception) {
            Timber.tag("BiuAlphaPlayer").e(e, "AlphaVideoPlayer: 业务加载异常 url=$url")
            val message = AppLocalizer.getString(R.string.alpha_video_load_failed)
            errorMessage.value = message
            currentOnError?.invoke(message)
            currentOnEnd?.invoke()
        } finally {
            isLoading.value = false
        }
    }

    // 点亮锁防护：当播放器正在使用此物理文件时，锁定它防止被缓存清理误删。
    DisposableEffect(resolvedFile.value) {
        // The path is captured here so onDispose unlocks exactly the path it locked, even after
        // resolvedFile has moved on.
        val path = resolvedFile.value?.absolutePath
        if (path != null) {
            Timber.tag("BiuAlphaPlayer").d("AlphaVideoPlayer: 点亮文件锁 -> $path")
            VideoCacheManager.lockFile(path)
        }
        onDispose {
            if (path != null) {
                Timber.tag("BiuAlphaPlayer").d("AlphaVideoPlayer: 释放文件锁 -> $path")
                VideoCacheManager.unlockFile(path)
            }
        }
    }

    // scaleMode 映射到 Android 端 Alpha 视频渲染支持的缩放策略。
    val resolvedScaleType = when (scaleMode) {
        // For example scaleMode 1 gives BottomFit, 2 gives ScaleToFill, and 0 or any other value
        // such as 5 gives ScaleAspectFitCenter.
        1 -> ScaleType.BottomFit
        2 -> ScaleType.ScaleToFill
        else -> ScaleType.ScaleAspectFitCenter
    }

    // 使用 Box 包装，方便放置错误文本
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Nothing is drawn while loading; afterwards an error message takes priority over the
        // video view.
        if (!isLoading.value) {
            when {
                errorMessage.value != null -> {
                    // 错误反馈
                    Text(
                        text = errorMessage.value!!,
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                }
                resolvedFile.value != null -> {
                    // 核心视频渲染视图
                    AlphaVideoView(
                        controller = controller,
                        file = resolvedFile.value!!,
                        scaleType = resolvedScaleType,
                        repeatCount = repeatCount,
                        onEnd = currentOnEnd,
                        onError = currentOnError,
                        modifier = Modifier.matchParentSize()
                    )
                }
            }
        }
    }
}

/**
 * Android 平台真正的播放渲染层。
 * 它不关心 URL 和缓存，只接受一个已经准备好的本地文件并开始播放。
 */
@Composable
fun AlphaVideoView(
    controller: AlphaVideoController,
    file: File,
    scaleType: ScaleType,
    repeatCount: Int,
    onEnd: (() -> Unit)?,
    onError: ((String) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // ✅ 在数据变化时更新回调
    LaunchedEffect(controller, onEnd, onError) {
        // Runs on first composition and whenever a callback's identity changes, so the controller
        // reports to the current handlers.
        controller.endCallback = onEnd
        controller.errorCallback = onError
    }

    // 控制器变化时重建渲染视图和播放效果
    key(controller) {
        // 核心渲染视图，以 FrameLayout 作为播放器的承载容器。
        AndroidView(
            factory = { ctx ->
                FrameLayout(ctx).also { container ->
                    // 将底座容器与控制器关联
                    controller.attachContainer(container)
                }
            },
            modifier = modifier,
            onRelease = { container ->
                // 视图释放：清理播放并解绑
                controller.stop()
                controller.detachContainer(container)
            }
        )

        // 每次主键参数（如文件路径或缩放模式）更新时，驱动重新加载并启动播放
        LaunchedEffect(file.absolutePath, scaleType, repeatCount) {
            // Changing the file path, scale type or repeat count restarts playback;
            // key(controller) gives a new controller a fresh container and a fresh effect.
            controller.play(file, scaleType, repeatCount)
        }
    }
}
