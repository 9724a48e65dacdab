package com.dratera.biubiuclubchat.utils

import coil3.intercept.Interceptor
import coil3.request.ImageResult
import coil3.size.Dimension
import coil3.size.Size

/**
 * Clamps any image request whose target size exceeds [maxPx] to [maxPx] pixels
 * on the longest edge, preserving the original aspect ratio.
 */
class ImageDownsampleInterceptor(
    private val maxPx: Int = 2048
) : Interceptor {

    private fun clampSize(size: Size): Size? {
        // If either edge is not in pixels, no clamp is applied and the request proceeds
        // untouched.
        val w = (size.width as? Dimension.Pixels)?.px ?: return null
        val h = (size.height as? Dimension.Pixels)?.px ?: return null
        if (w <= maxPx && h <= maxPx) return null          // already within budget
        // With maxPx 2048, a 4000x3000 target uses scale 0.512 and becomes 2048x1536. The floor of
        // 1 keeps very thin images from shrinking to zero.
        val scale = maxPx.toFloat() / maxOf(w, h)
        return Size(
            (w * scale).toInt().coerceAtLeast(1),
            (h * scale).toInt().coerceAtLeast(1)
        )
    }

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        clampSize(chain.request.sizeResolver.size())?.let { clamped ->
            return chain.withSize(clamped).proceed()
        }
        return chain.proceed()
    }
}
