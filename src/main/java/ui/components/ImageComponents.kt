/*
 * Draws a single image from a drawable id, a network address, a file or any other model that Coil
 * accepts, with shared handling for placeholders, errors, blur and grayscale. The image can arrive
 * under several parameter names, and one model is chosen from them. An Int model is painted at
 * once from resources. In preview tools only the placeholder is shown. Anything else goes through
 * a remembered Coil request into AsyncImage, whose callbacks report loading state and a coarse
 * progress value to the caller.
 */
package ui.components

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale
import com.dratera.biubiuclubchat.R
import java.io.File

/**
 * Saturation 0 strips all colour, so images render in grey tones. The filter is built once at top
 * level and shared by every call.
 */
private val grayscaleFilter = ColorMatrix().apply { setToSaturation(0f) }.let { ColorFilter.colorMatrix(it) }

/** 普通图片封装：支持资源、网络地址与文件图片，统一处理占位图、错误图、模糊与灰度。 */
@Composable
fun NormalImage(
  modifier: Modifier = Modifier,
  model: Any? = R.drawable.ic_image_placeholder,
  contentDescription: String? = null,
  contentScale: ContentScale = ContentScale.Crop,
  placeholderRes: Int = R.drawable.ic_image_placeholder,
  errorRes: Int = R.drawable.ic_image_error,
  showPlaceholder: Boolean = true,
  showError: Boolean = showPlaceholder,
  colorFilter: ColorFilter? = null,
  enableBlur: Boolean = false,
  blurRadius: Dp = 10.dp,
  grayscale: Boolean = false,
  reserveSpaceWhenEmpty: Boolean = false,
  hideWhenEmpty: Boolean = false,
  onLoadingChanged: (Boolean) -> Unit = {},
  onProgress: ((Float) -> Unit)? = null,
  url: String? = null,
  imageUrl: String? = null,
  resId: Int? = null,
  data: Any? = null,
  crossfade: Boolean = true,
  isCircle: Boolean = false,
  clipRect: Boolean = true,
) {
  // Callers also pass the image as url, imageUrl, resId or data; isCircle clips it to a circle;
  // clipRect false lets a loaded image draw past the bounds (Coil's clipToBounds).
  val model = url ?: imageUrl ?: resId ?: data ?: model
  // Every branch below starts from this modifier, so the circle clip applies to resource images,
  // the preview placeholder and async images alike.
  val modifier = if (isCircle) modifier.clip(CircleShape) else modifier
  // Grayscale replaces any caller colorFilter rather than combining with it.
  val effectiveColorFilter = if (grayscale) grayscaleFilter else colorFilter
  // The blur modifier is used only on API 31 (S) and up. Older devices get the low-resolution
  // request further down instead.
  val shouldBlur = enableBlur && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
  val blurEffectModifier =
    if (shouldBlur) {
      modifier.blur(blurRadius)
    } else {
      modifier
    }
  // Aliases win over model in the order url, imageUrl, resId, data. So a call with both url and
  // resId takes the network path, and only a lone Int counts as a drawable id. That path never
  // loads asynchronously, so loading is reported as false straight away.
  if (model is Int) {
    onLoadingChanged(false)
    Image(
      painter = painterResource(id = model),
      contentDescription = contentDescription,
      modifier = blurEffectModifier,
      contentScale = contentScale,
      colorFilter = effectiveColorFilter
    )
    return
  }
  // 预览模式下不加载网络/文件图片，只显示占位图
  if (LocalInspectionMode.current) {
    // When showPlaceholder is false, the preview draws nothing and onLoadingChanged is never
    // called.
    if (showPlaceholder) {
      onLoadingChanged(false)
      Image(
        painter = painterResource(id = placeholderRes),
        contentDescription = contentDescription,
        modifier = blurEffectModifier,
        contentScale = contentScale,
        colorFilter = effectiveColorFilter
      )
    }
    return
  }
  when (model) {
    else -> {
      val context = LocalContext.current
      val isLegacyBlur = enableBlur && Build.VERSION.SDK_INT < Build.VERSION_CODES.S
      // The request is rebuilt only when model, isLegacyBlur or crossfade changes. A new context
      // alone does not rebuild it.
      val request = remember(model, isLegacyBlur, crossfade) {
        ImageRequest.Builder(context)
          .data(model)
          .crossfade(durationMillis = if (crossfade) 200 else 0)
          .apply {
            // 低版本不支持 blur 修饰符，以 16 像素小图拉伸近似模糊效果
            if (isLegacyBlur) {
              size(16)
              scale(Scale.FILL)
            }
          }
          .build()
      }
      val placeholder =
        if (showPlaceholder) {
          painterResource(id = placeholderRes)
        } else {
          null
        }
      // showError defaults to showPlaceholder, so turning off the placeholder also drops the error
      // image unless showError is set separately.
      val errorPainter =
        if (showError) {
          painterResource(id = errorRes)
        } else {
          null
        }
      // Progress is reported only as 0 when loading starts and 1 on success. On error the caller
      // gets no progress value, only loading false.
      AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = blurEffectModifier,
        placeholder = placeholder,
        error = errorPainter,
        onLoading = {
          onLoadingChanged(true)
          onProgress?.invoke(0f)
        },
        onSuccess = {
          onLoadingChanged(false)
          onProgress?.invoke(1f)
        },
        onError = {
          onLoadingChanged(false)
        },
        contentScale = contentScale,
        clipToBounds = clipRect,
        colorFilter = effectiveColorFilter
      )
    }
  }
}

@Preview(showBackground = true)
@Composable
private fun NormalImagePreview() {
  NormalImage(
    modifier = Modifier.size(120.dp),
    model = R.drawable.ic_image_placeholder,
    contentDescription = "普通图片"
  )
}

/**
 * The rounded corners come entirely from the caller's modifier clip, with isCircle left false.
 */
@Preview(showBackground = true)
@Composable
private fun RoundedImagePreview() {
  NormalImage(
    modifier = Modifier
      .size(120.dp)
      .clip(RoundedCornerShape(16.dp)),
    model = R.drawable.ic_image_placeholder,
    contentDescription = "圆角图片"
  )
}
