/*
 * Wraps an alpha-channel video player built in init, attaches its render view to a caller's
 * FrameLayout, and forwards its end and failure events to two callbacks run on the main thread.
 * Two atomic flags are shared by the listeners and the public methods. Once released is set, later
 * listener events and play calls do nothing. endFired lets endCallback run at most once per
 * playback, until the next start event resets it. The expected order is construct,
 * attachContainer, play (repeatable), stop as needed, then release once; if init throws, player
 * stays null and every method does nothing.
 */
package ui.components

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.model.ScaleType
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * 透明视频播放控制器
 *
 * - 暴露 [endCallback] 供注册播放结束回调
 * - 通过原子标记防止重复释放与重复回调
 */
class AlphaVideoController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * Null until init succeeds and again after release, so every use goes through a safe call.
     */
    private var player: PlayerController? = null
    /**
     * Set only by release; it is checked both before posting and inside the posted runnables,
     * because release can run in between.
     */
    private val released = AtomicBoolean(false)
    /**
     * Shared by endAction and the failure path, so a playback that both fails and ends reports end
     * only once.
     */
    private val endFired = AtomicBoolean(false)

    /** 视频播放完毕的回调，保证在主线程调用 */
    var endCallback: (() -> Unit)? = null

    /** 播放失败时的回调，参数为错误信息，在主线程调用 */
    var errorCallback: ((String) -> Unit)? = null

    /**
     * Any exception from building the configuration or registering listeners is logged and
     * swallowed, which leaves player null.
     */
    init {
        try {
            Timber.tag("BiuAlphaPlayer").d("AlphaVideoController: 开始初始化 AlphaPlayer...")
            val playerBuilder = Configuration(context, lifecycleOwner)

            // 使用 GL_TEXTURE_VIEW 渲染
            playerBuilder.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW)
            player = PlayerController.get(playerBuilder, DefaultSystemPlayer())

            // 注册播放状态监听器
            player?.setPlayerAction(object : IPlayerAction {
                override fun startAction() {
                    if (released.get()) return
                    // Without this reset, a second play on the same controller could never fire
                    // endCallback again.
                    endFired.set(false) // 新播放开始，重置单次保护
                    Timber.tag("BiuAlphaPlayer").d("AlphaVideoController: 开始播放视频文件")
                }

                override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, state: ScaleType) {}

                override fun endAction() {
                    // compareAndSet lets only the first end event of a playback through; the
                    // callback is posted to the main looper so it runs on the main thread whatever
                    // thread calls the listener.
                    if (!released.get() && endFired.compareAndSet(false, true)) {
                        Timber.tag("BiuAlphaPlayer").d("AlphaVideoController: 视频正常播放结束 finish()")
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post {
                            // Checked again because release may have run after the post was
                            // queued.
                            if (!released.get()) endCallback?.invoke()
                        }
                    }
                }
            })

            // 注册播放监控监听器
            player?.setMonitor(object : IMonitor {
                override fun monitor(
                    success: Boolean,
                    type: String,
                    what: Int,
                    extra: Int,
                    info: String
                ) {
                    // Only failed reports are handled; successful monitor reports are ignored.
                    if (!success && !released.get()) {
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post {
                            if (!released.get()) {
                                errorCallback?.invoke(info)
                                // 失败时同样触发一次结束回调
                                if (endFired.compareAndSet(false, true)) {
                                    endCallback?.invoke()
                                }
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            Timber.tag("BiuAlphaPlayer").e(e, "AlphaVideoController: 初始化失败")
        }
    }

    /** 将底层视频渲染容器挂载到指定的父容器中 */
    fun attachContainer(container: FrameLayout) {
        Timber.tag("BiuAlphaPlayer").d("AlphaVideoController: attachContainer (挂载底层容器)")
        player?.attachAlphaView(container)
    }

    /** 将底层视频渲染容器移除 */
    fun detachContainer(container: FrameLayout) {
        player?.detachAlphaView(container)
    }

    /**
     * 释放播放器实例并清空回调，仅执行一次
     */
    fun release() {
        // Only the first of repeated or concurrent calls gets past compareAndSet; clearing the
        // callbacks drops the references to caller code.
        if (released.compareAndSet(false, true)) {
            Timber.tag("BiuAlphaPlayer").d("AlphaVideoController: 释放底层播放器资源")
            player?.release()
            player = null
            endCallback = null
            errorCallback = null
        }
    }

    /**
     * 从本地文件路径调度并播放透明视频
     * @param file 视频文件
     * @param scaleType 渲染缩放属性
     */
    fun play(file: File, scaleType: ScaleType, repeatCount: Int) {
        // A missing file or a call after release returns without any callback, so a caller waiting
        // on endCallback hears nothing.
        if (released.get() || !file.exists()) return
        try {
            // 拆分为父目录（以 "/" 结尾）与文件名
            val absolutePath = file.absolutePath
            val fileName = file.name
            // Example: /sdcard/fx/a.mp4 with name a.mp4 gives /sdcard/fx/; the slash check covers
            // a result that lacks a trailing separator.
            var parentDir = absolutePath.removeSuffix(fileName)
            if (!parentDir.endsWith("/")) {
                parentDir = "$parentDir/"
            }

            val config = DataSource()
            config.setBaseDir(parentDir)
            // The same file and scale type are used for both portrait and landscape.
            config.setPortraitPath(fileName)
            config.setLandscapePath(fileName)
            config.setPortraitScaleType(scaleType)
            config.setLandscapeScaleType(scaleType)
            // Only 0 turns on looping; any other repeatCount is configured as non-looping.
            config.setLooping(repeatCount == 0)

            player?.start(config)
            Timber.tag("BiuAlphaPlayer").d("AlphaVideoController: 调用 player?.start(config) 调度播放 ${file.name}")
        } catch (e: Exception) {
            // Failures here are only logged, and neither callback runs.
            Timber.tag("BiuAlphaPlayer").e(e, "AlphaVideoController: 播放调度异常")
        }
    }

    /** 停止当前播放 */
    fun stop() {
        player?.stop()
    }
}
