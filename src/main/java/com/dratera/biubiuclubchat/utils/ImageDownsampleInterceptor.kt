package com.dratera.biubiuclubchat.utils

import U3.d_2
import coil3.request.ImageResult

/**
 * Clamps any image request whose target size exceeds [maxPx] to [maxPx] pixels
 * on the longest edge, preserving the original aspect ratio.
 */
class ImageDownsampleInterceptor(
    private val maxPx: Int = 2048
) : d_2 {

    private fun clampSize(size: coil3.size.i_2): coil3.size.i_2? {
        // If either edge is not the a_3 form, no clamp is applied and the request proceeds
        // untouched.
        val w = (size.d() as? coil3.size.a_2.a_3)?.f() ?: return null
        val h = (size.c()   as? coil3.size.a_2.a_3)?.f() ?: return null
        if (w <= maxPx && h <= maxPx) return null          // already within budget
        // With maxPx 2048, a 4000x3000 target uses scale 0.512 and becomes 2048x1536. The floor of
        // 1 keeps very thin images from shrinking to zero.
        val scale = maxPx.toFloat() / maxOf(w, h)
        return coil3.size.j_2.a(
            (w * scale).toInt().coerceAtLeast(1),
            (h * scale).toInt().coerceAtLeast(1)
        )
    }

    override suspend fun intercept(chain: d_2.a_2): ImageResult {
        clampSize(chain.request.sizeResolver.b())?.let { clamped ->
            return chain.b(clamped).a()
        }
        return chain.a()
    }
}
