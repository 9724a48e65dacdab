/*
 * Wraps an ImageView as an a_2 target: a reads the view's current drawable and b replaces it.
 * Equality and hashing depend only on the wrapped view.
 */
package app.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.image.a_2

open class ImageViewTarget(private val imageView: ImageView) : a_2() {
    override fun a(): Drawable? {
        return view.drawable
    }

    override fun b(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    override val view: ImageView
        get() = imageView

    /**
     * Two targets on one ImageView compare equal and share imageView's hash, so they collapse to
     * one entry as keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false
        if (imageView != other.imageView) return false
        return true
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$imageView)"
    }
}
