package app.privatechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Prepares picked media for sending: images are scaled down and saved as JPEG in the cache; other
 * files are copied into the cache, since the IM SDK sends from a file path.
 */
object ChatMessageHelper {
    /** Longest side of a sent image, in pixels. */
    private const val MAX_IMAGE_SIDE = 1920

    /** Decodes [uri], scales it to at most 1920 px on its longest side and returns the cached JPEG's path. */
    fun compressImage(context: Context, uri: Uri): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_IMAGE_SIDE) sampleSize *= 2
        val decoded = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        } ?: throw IllegalStateException("Cannot decode image: $uri")
        val scale = MAX_IMAGE_SIDE.toFloat() / maxOf(decoded.width, decoded.height)
        val bitmap = if (scale < 1f) Bitmap.createScaledBitmap(decoded,
            (decoded.width * scale).toInt().coerceAtLeast(1), (decoded.height * scale).toInt().coerceAtLeast(1), true) else decoded
        val file = File(context.cacheDir, "image_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return file.absolutePath
    }

    /** Copies [uri] into the cache as [fileName]; null when it cannot be read. */
    fun copyUriToCache(context: Context, uri: Uri, fileName: String): String? {
        val file = File(context.cacheDir, fileName)
        val copied = context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
        return if (copied != null) file.absolutePath else null
    }
}
