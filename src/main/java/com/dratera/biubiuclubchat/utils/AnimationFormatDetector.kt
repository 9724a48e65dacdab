/*
 * Classifies a path by substring tests on its lowercased form. Null, blank and unmatched paths
 * give UNSUPPORTED.
 */
package com.dratera.biubiuclubchat.utils

import java.util.Locale

/**
 * 动画格式检测工具类
 * 根据文件路径检测动画格式
 */
object AnimationFormatDetector {

    /**
     * 根据文件路径检测动画格式
     * @param path 文件路径
     * @return 动画格式类型
     */
    fun detectAnimationFormat(path: String?): AnimationFormat {
        if (path.isNullOrBlank()) {
            return AnimationFormat.UNSUPPORTED
        }

        val lowerPath = path.lowercase()

        return when {
            // Tests run in this order and match anywhere in the path, so any ".svga" wins, and
            // "a.json.mp4" yields LOTTIE.
            lowerPath.contains(".svga") || lowerPath.endsWith(".svga") -> AnimationFormat.SVGA
            lowerPath.contains(".json") -> AnimationFormat.LOTTIE
            lowerPath.contains("lottie") -> AnimationFormat.LOTTIE
            lowerPath.contains(".mp4") || lowerPath.endsWith(".mp4") -> AnimationFormat.MP4
            else -> AnimationFormat.UNSUPPORTED
        }
    }
}
