package app.media.cache

import com.opensource.svgaplayer.SVGAVideoEntity
import timber.log.Timber

/**
 * SVGA 缓存值类。
 *
 * 包装 [SVGAVideoEntity] 条目及其估算的内存占用体积。
 */
internal class SvgaCacheValue(
    val videoEntity: SVGAVideoEntity,
    /**
     * 估算条目内存占用 (bytes)，默认由 [SizeEstimator] 计算。
     */
    val size: Int = SizeEstimator.estimateSize(videoEntity)
) {
    /**
     * 清理 VideoEntity，异常只 log 不抛出。
     */
    fun clear() {
        // Failures are only logged, so clearing one entry never throws to the caller.
        try {
            videoEntity.clear()
        } catch (e: Exception) {
            Timber.w("SVGACache: clear VideoEntity 异常: ${e.message}")
        }
    }

    companion object SizeEstimator {
        /**
         * 粗估 VideoEntity 占用 bytes。
         *
         * 优先用 memorySize 的大小，否则按尺寸 × 4 × 3 估算，都拿不到时默认 4MB。
         */
        private fun estimateSize(videoEntity: SVGAVideoEntity): Int {
            // For memorySize = 1,048,576 the estimate is 1,048,576 + 524,288 = 1,572,864 bytes; every
            // result is clamped to 256 KB-50 MB.
            return try {
                val officialSize = videoEntity.memorySize
                if (officialSize > 0) {
                    // memorySize + 512KB，限制在 256KB ~ 50MB
                    (officialSize + 512 * 1024).coerceIn(256L * 1024, 50L * 1024 * 1024).toInt()
                } else {
                    val w = videoEntity.videoSize.width.toInt()
                    val h = videoEntity.videoSize.height.toInt()
                    if (w > 0 && h > 0) {
                        // 宽 × 高 × 4 bytes/pixel × 3 + 1MB，限制在 1MB ~ 50MB
                        val estimated = w.toLong() * h * 4 * 3 + 1 * 1024 * 1024
                        estimated.coerceIn(1L * 1024 * 1024, 50L * 1024 * 1024).toInt()
                    } else {
                        4 * 1024 * 1024  // 无尺寸信息默认 4MB
                    }
                }
            } catch (e: Exception) {
                Timber.w("SVGACache: estimateSize 异常，回退到 4MB: ${e.message}")
                4 * 1024 * 1024
            }
        }
    }
}
