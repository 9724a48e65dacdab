/*
 * Images to preview, and the index shown first (default zero).
 */
package com.dratera.biubiuclubchat.data.model

data class ImagePreviewModel(
    val images: List<String>,
    val initialIndex: Int = 0,
)
