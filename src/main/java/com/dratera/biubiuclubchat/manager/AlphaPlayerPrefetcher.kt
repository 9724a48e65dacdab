/*
 * Starts background downloads of animation files so that later playback can find them cached. The
 * loader is chosen from the format that AnimationFormatDetector reports for the URL. MP4 goes to
 * VideoCacheManager with the raw URL. SVGA and Lottie URLs are first passed through
 * CdnImageUtils.completeUrl and are dropped if that yields a blank string. The class keeps no
 * state of its own, and prefetch reports no result or failure to its caller.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.utils.AnimationFormat
import com.dratera.biubiuclubchat.utils.AnimationFormatDetector
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.dratera.biubiuclubchat.utils.VideoCacheManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import app.media.cache.SvgaCache

/**
 * 动画资源预下载服务
 *
 * 通过 [AnimationFormatDetector] 识别格式后分别预下载 MP4、SVGA、Lottie 资源。
 */
@Singleton
class AlphaPlayerPrefetcher @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationIoScope private val scope: CoroutineScope
) {
    /**
     * 异步预下载动画，不阻塞调用方
     *
     * @param url 动画地址；null 或空白直接忽略
     */
    fun prefetch(url: String?) {
        if (url.isNullOrBlank()) return
        val format = AnimationFormatDetector.detectAnimationFormat(url)
        Timber.tag("BiuAlphaPlayer").d("prefetch | format=$format | url=$url")
        when (format) {
            AnimationFormat.MP4 -> {
                // MP4 交给视频缓存预下载
                VideoCacheManager.prefetch(context, url)
            }
            AnimationFormat.SVGA -> {
                // CDN 补全
                val completedUrl = CdnImageUtils.completeUrl(url)
                // A blank result means the URL could not be completed, and the early return skips
                // only this call, with no retry.
                if (completedUrl.isBlank()) {
                    Timber.tag("BiuAlphaPlayer").w("prefetch: SVGA URL 处理失败 -> $url")
                    return
                }
                Timber.tag("BiuAlphaPlayer").d("prefetch: SVGA URL补全完成 -> $completedUrl")
                // Launched in the injected application IO scope, so the caller does not wait for
                // the SVGA download.
                scope.launch {
                    SvgaCache.loadVideo(context, completedUrl, false, false, true)
                }
            }
            AnimationFormat.LOTTIE -> {
                // CDN 补全
                val completedUrl = CdnImageUtils.completeUrl(url)
                if (completedUrl.isBlank()) {
                    Timber.tag("BiuAlphaPlayer").w("prefetch: Lottie URL 处理失败 -> $url")
                    return
                }
                Timber.tag("BiuAlphaPlayer").d("prefetch: Lottie URL补全完成 -> $completedUrl")
                // The returned Lottie task is ignored because Lottie loads and caches the
                // composition by URL on its own background thread, and that is all the prefetch
                // needs.
                LottieCompositionFactory.fromUrl(context, completedUrl)
            }
            else -> {
                // 其他格式不预下载
            }
        }
    }
}
