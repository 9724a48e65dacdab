package ui.components

import android.content.Context
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

@Composable
fun NinePatchImage(
    url: Any?, 
    modifier: Modifier = Modifier, 
    contentDescription: String? = null, 
    scaleType: ScaleType = ScaleType.FIT_XY, 
    errorResId: Int? = null
) {
    val context = LocalContext.current
    val validUrl = remember(url) {
        if (url is String && !url.startsWith("file://")) {
            CdnImageUtils.completeUrl(url, false)
        } else url
    }

    // The factory builds the view once, while update runs again on each recomposition and reloads
    // the image.
    AndroidView(
        factory = { ctx -> createImageView(scaleType, contentDescription, ctx) },
        modifier = modifier,
        update = { imageView ->
            loadNinePatch(context, validUrl, errorResId, imageView)
        }
    )
}

private fun createImageView(scaleType: ScaleType, contentDescription: String?, context: Context): ImageView {
    return ImageView(context).apply {
        this.scaleType = scaleType
        this.contentDescription = contentDescription
    }
}

private fun loadNinePatch(context: Context, url: Any?, errorResId: Int?, imageView: ImageView) {
    val requestManager = Glide.with(imageView)
    (imageView.tag as? NinePatchTarget)?.let { requestManager.clear(it) }
    // Requesting a raw File leaves decoding to NinePatchTarget, and DATA caching keeps the
    // original source bytes on disk.
    imageView.tag = requestManager.asFile().load(url).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)
        .into(NinePatchTarget(context, imageView, errorResId))
}
