package ui.components.user

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.NormalImage

/**
 * Round user avatar: draws any image model (URL, file or drawable id) through [NormalImage], clipped to a
 * circle, with the img_no_tou avatar as placeholder and error image and when no model is given.
 */
@Composable
fun AvatarImage(
    modifier: Modifier = Modifier,
    model: Any? = R.mipmap.img_no_tou,
    // Callers also pass the image as avatarUrl, url, imageUrl or link.
    avatarUrl: String? = null,
    url: String? = null,
    imageUrl: String? = null,
    link: String? = null,
) {
    NormalImage(
        modifier = modifier.clip(CircleShape),
        model = avatarUrl ?: url ?: imageUrl ?: link ?: model,
        contentDescription = safeStringResource(R.string.cd_avatar),
        placeholderRes = R.mipmap.img_no_tou,
        errorRes = R.mipmap.img_no_tou,
    )
}
