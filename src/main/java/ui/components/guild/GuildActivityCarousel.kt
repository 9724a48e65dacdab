/*
 * Shows a horizontally padded carousel of banner images, or nothing at all when the list is empty.
 * Each banner becomes a rounded, clickable image, and tapping it hands that same banner back
 * through onCarouselClick so the caller decides what to open.
 */
package ui.components.guild

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import ui.components.AppCarousel
import ui.components.NormalImage

@Composable
fun GuildActivityCarousel(
    banners: List<CarouselResponse>,
    onCarouselClick: (CarouselResponse) -> Unit,
) {
    // Returning before the Box is emitted means an empty list leaves no padding or empty space
    // behind.
    if (banners.isEmpty()) {
        return
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Height is capped at 600dp, while each image takes its height from its width at a 3.43
        // ratio, so a 343dp-wide slot gives a 100dp-tall banner.
        AppCarousel(
            items = banners,
            modifier = Modifier
                .heightIn(max = 600.dp),
        ) { banner ->
            NormalImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3.43f)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { onCarouselClick(banner) },
                url = banner.img,
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
