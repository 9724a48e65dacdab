/*
 * Receives a downloaded image file from Glide and decodes it itself. If the decoded bitmap carries
 * a valid nine-patch chunk, it is shown as a stretchable NinePatchDrawable; otherwise it is shown
 * as a plain bitmap. On failure the view shows errorResId when one is given, and clearing restores
 * the placeholder.
 */
package ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class NinePatchTarget(
    private val context: Context,
    private val imageView: ImageView,
    private val errorResId: Int?
) : CustomTarget<File>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        loadNinePatchFile(resource, transition)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        errorResId?.let { imageView.setImageResource(it) }
    }

    private fun loadNinePatchFile(file: File, transition: Transition<in File>?) {
        try {
            val bytes = file.readBytes()
            val options = BitmapFactory.Options()
            options.inMutable = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            // A null decode result, such as from non-image bytes, leaves the view as it was.
            if (bitmap != null) {
                val ninePatchChunk = bitmap.ninePatchChunk
                var isValidNinePatch = ninePatchChunk != null && NinePatch.isNinePatchChunk(ninePatchChunk)
                
                // A chunk whose first byte is 0 fails the check; after the byte is set to 1, the
                // chunk is checked again and may then be accepted.
                if (ninePatchChunk != null && !isValidNinePatch && ninePatchChunk[0].toInt() == 0) {
                    ninePatchChunk[0] = 1
                    isValidNinePatch = NinePatch.isNinePatchChunk(ninePatchChunk)
                }
                
                if (isValidNinePatch) {
                    // Setting the bitmap density to the screen density keeps the drawable from
                    // rescaling the image between densities.
                    bitmap.density = context.resources.displayMetrics.densityDpi
                    // The empty Rect gives zero padding around the content.
                    val ninePatchDrawable = NinePatchDrawable(context.resources, bitmap, ninePatchChunk, Rect(), null)
                    imageView.setImageDrawable(ninePatchDrawable)
                } else {
                    imageView.setImageBitmap(bitmap)
                }
            }
        } catch (e: Exception) {
            // Unreadable or corrupt files leave the view unchanged
        }
    }
}
