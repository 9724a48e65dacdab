package ui.components

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import timber.log.Timber

@JvmField internal val mainHandler = Handler(Looper.getMainLooper())

/**
 * 播放 svga 动画
 * @param url svga 文件路径
 * @param preload 是否预先加载 svga 文件
 * @param clearsOnStop svga 停止后是否清理
 * @param loops svga 播放循环的次数
 * @param autoStart svga 加载成功后是否自动开始动画
 * @param touchBlocking 播放区域是否阻止 touch 事件冒泡
 * @param dynamicItems 动态数据项列表
 * @param stopOnExit 为 true 时在开始播放后立即调用 stop
 * @param onLoaded svga 加载完成后的回调函数
 * @param onEnd svga 播放结束时的回调函数，如果 url 为空或加载失败，会直接执行
 * @param onLoading 加载开始时以 true、加载结束时以 false 调用的回调方法
 */
@Composable
fun SVGAPlayer(
    modifier: Modifier = Modifier,
    url: String? = null,
    preload: Boolean = false,
    clearsOnStop: Boolean = true,
    loops: Int = 0,
    autoStart: Boolean = true,
    onEnd: (() -> Unit)? = null,
    onLoading: ((Boolean) -> Unit)? = null,
    touchBlocking: Boolean = false,
    dynamicItems: List<ListEntry>? = null,
    stopOnExit: Boolean = false,
    onLoaded: ((Boolean) -> Unit)? = null,
    autoPlay: Boolean? = null,
    loopCount: Int? = null,
    loop: Boolean? = null,
    asset: String? = null,
    assetUrl: String? = null,
    onFinished: (() -> Unit)? = null,
    onProgress: ((Float) -> Unit)? = null,
) {
    // Callers also name the start flag autoPlay, the loop count loopCount (or loop: forever or
    // once), pass an asset name as asset or the file as assetUrl, and name onEnd onFinished.
    val url = url ?: asset ?: assetUrl
    val onEnd = onEnd ?: onFinished
    val autoStart = autoPlay ?: autoStart
    val loops = loopCount ?: loop?.let { if (it) 0 else 1 } ?: loops
    // 输入验证 - 如果 URL 为空或为 null，直接调用结束回调
    if (url.isNullOrBlank()) {
        // Keyed on Unit, so onEnd fires once after composition and not again on recomposition
        // while the url stays blank.
        LaunchedEffect(Unit) {
            onEnd?.invoke()
        }
        return
    }

    val context = LocalContext.current.applicationContext
    // Long-running effects read the latest callbacks through these without being restarted when
    // the caller passes new lambdas.
    val currentOnEnd by rememberUpdatedState(onEnd)
    val currentOnLoading by rememberUpdatedState(onLoading)
    
    // 创建 SVGA 控制器实例
    val svgaController = remember(url) {
        // A new url creates a new controller, which also restarts the DisposableEffects keyed on
        // it.
        SvgaController(context)
    }
    
    // 状态管理 - 跟踪是否加载完成
    val isLoaded = remember(url) { mutableStateOf(false) }

    // 生命周期清理 - 确保 Controller 资源正确释放
    DisposableEffect(svgaController) {
        onDispose {
            // Runs when the url changes or the player leaves composition, so the previous
            // controller is released.
            svgaController.release()
        }
    }

    // 生命周期管理 - 监听 LifecycleOwner 的生命周期事件
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner too, so the observer moves to a new owner instead of staying on the old
    // one.
    DisposableEffect(lifecycleOwner, svgaController) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                // 页面暂停 - 暂停动画播放
                Lifecycle.Event.ON_PAUSE -> svgaController.pause()
                // 页面恢复 - 恢复动画播放
                Lifecycle.Event.ON_RESUME -> svgaController.resume()
                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    // 加载和初始化动画资源
    LaunchedEffect(url, dynamicItems) {
        currentOnLoading?.invoke(true)
        
        val success = svgaController.loadEntities(
            url = url,
            isAsset = asset != null,
            entities = dynamicItems,
            useDiskCache = preload,
            callback = { progress -> if (progress is Float) onProgress?.invoke(progress) }
        )
        
        isLoaded.value = success
        onLoaded?.invoke(success)
        // Called after every load attempt that returns, whether it succeeded or failed.
        currentOnLoading?.invoke(false)

        if (!success) {
            // A failed load reports the end, so callers waiting for onEnd still get it.
            currentOnEnd?.invoke()
        }
    }

    // 控制动画播放 - 在资源加载完成后自动开始播放
    LaunchedEffect(isLoaded.value, clearsOnStop, loops, stopOnExit, autoStart) {
        if (isLoaded.value) {
            // Set before start so an end during playback reaches the newest callback.
            svgaController.endCallback = currentOnEnd
            svgaController.start(loops, autoStart)
            
            if (stopOnExit) {
                svgaController.stop()
            }
        }
    }

    // 渲染 SVGA 视图
    if (isLoaded.value) {
        // The view enters composition only after a successful load.
        SVGAView(
            controller = svgaController,
            touchBlocking = touchBlocking,
            modifier = modifier
        )
    }
    // 注意：当 isLoaded.value 为 false 时，不显示任何内容
}

/**
 * SVGA 视图渲染层 - 负责 Android View 与 Compose 的桥接
 * 此函数显示控制器提供的 SVGAImageView 并处理触摸事件，不包含加载/错误状态显示
 */
@Composable
internal fun SVGAView(
    controller: SvgaController,
    touchBlocking: Boolean,
    modifier: Modifier = Modifier
) {
    // The factory runs once per view, but update runs again on recomposition, so touchBlocking
    // changes apply. Returning true consumes the touch.
    AndroidView(
        factory = { controller.imageView },
        modifier = modifier,
        update = { view ->
            // 动态更新触摸处理器 - 控制是否阻止触摸事件冒泡
            view.setOnTouchListener { _, _ -> touchBlocking }
        }
    )
}

/**
 * 获取主线程 Handler 实例
 */
internal fun getMainHandler(): Handler = mainHandler

/**
 * 解析资源路径 - 验证并规范化资源路径
 * @param path 原始路径
 * @return 验证后的安全路径
 */
internal fun resolveAssetPath(path: String): String {
    return validateAssetPath(path)
}

/**
 * 验证并清理资源路径 - 防止路径遍历攻击
 * @param path 原始路径
 * @return 验证后的安全路径
 * @throws SecurityException 如果检测到路径遍历攻击
 */
private fun validateAssetPath(path: String): String {
    // Only one leading "assets/" is removed. "assets/a.svga" becomes "a.svga", while
    // "assets/sub/a.svga" is rejected, so only files at the assets root pass.
    val cleanPath = path.removePrefix("assets/")
    // 防止路径遍历攻击：检查是否包含 .. 或 / 等字符
    // 这样可以防止类似 ../../../etc/passwd 的攻击
    return when {
        cleanPath.contains("..") || cleanPath.contains("/") || cleanPath.contains("\\") -> {
            Timber.e("SVGAPlayer: 检测到路径遍历攻击: $path")
            throw SecurityException("Invalid asset path: contains path traversal characters")
        }
        // "assets/" alone becomes "" and fails here.
        cleanPath.isBlank() -> {
            Timber.e("SVGAPlayer: 空的 asset 路径")
            throw SecurityException("Invalid asset path: empty path")
        }
        else -> cleanPath
    }
}

/**
 * 验证动态数据项列表
 * @param dynamicItems 动态数据项列表
 * @throws IllegalArgumentException 如果验证失败
 */
internal fun validateDynamicItems(dynamicItems: List<ListEntry>?) {
    checkDynamicItems(dynamicItems)
}

/**
 * 检查动态数据项 - 验证数量、key 和图片 URL
 * @param dynamicItems 动态数据项列表
 * @throws IllegalArgumentException 如果验证失败
 */
private fun checkDynamicItems(dynamicItems: List<ListEntry>?) {
    // A null list has no items and passes.
    if (dynamicItems == null) return

    // 检查动态项数量是否超过限制
    when {
        // 50 items pass and 51 fail.
        dynamicItems.size > 50 -> {
            Timber.e("SVGAPlayer: 动态项数量超过限制: ${dynamicItems.size} > 50")
            throw IllegalArgumentException(
                "Too many dynamic items: ${dynamicItems.size}, max allowed: 50"
            )
        }
    }

    // 验证每个动态项的有效性
    dynamicItems.forEach { item: ListEntry ->
        when {
            // 检查 key 不能为空
            item.key.isBlank() -> {
                Timber.e("SVGAPlayer: Key 不能为空")
                throw IllegalArgumentException("Key cannot be blank")
            }

            // 检查 key 长度不能超过限制
            item.key.length > 100 -> {
                Timber.e("SVGAPlayer: Key 长度超过限制: ${item.key.length} > 100")
                throw IllegalArgumentException(
                    "Key too long: ${item.key.length}, max: 100"
                )
            }
        }

        // 检查图片 URL 不能为空
        when (item) {
            is ListEntry.Image2 -> {
                // Only Image2 entries carry a URL to check.
                if (item.imageUrl.isBlank()) {
                    Timber.e("SVGAPlayer: 图片 URL 不能为空")
                    throw IllegalArgumentException("Image URL cannot be blank")
                }
            }
        }
    }
}
