/*
 * Provides two home-screen Compose widgets: a card whose title and content scale with its width,
 * and a pill-shaped region selector. DashboardCard measures its own width, turns it into a factor
 * relative to a 105dp design width, and passes that factor to its content slot so children can
 * size themselves the same way. RegionChip picks a translucent outlined look or a native image
 * background based on selection, and reports taps with its region.
 */
package ui.home.components

import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RegionConfig
import ui.components.NormalImage

/**
 * Design width of the card; a card exactly this wide gets a scale of 1.0.
 */
private val baseWidth = 105.dp

@Composable
fun DashboardCard(
    title: String,
    labelRes: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable (scale: Float) -> Unit
) {
    // aspectRatio derives height from width, so a 210dp-wide card is 192dp tall; clicks are
    // disabled when onClick is null.
    BoxWithConstraints(
        modifier = modifier
            .aspectRatio(105f / 96f)
            .clip(RoundedCornerShape(12.dp))
            .clickable(enabled = onClick != null, onClick = onClick ?: {})
    ) {
        // Dividing Dp by Dp gives a plain Float, so a 210dp card yields 2.0, making the top gap
        // 30dp and the title 30sp.
        val cardWidthDp = maxWidth
        // Scale relative to the 105dp design width
        val scale = cardWidthDp / baseWidth

        // FillBounds stretches the label image to the card's bounds without keeping the image's
        // own proportions.
        Image(
            painter = painterResource(labelRes),
            contentDescription = title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(15.dp * scale))
            // Font size and line height both scale from 15sp, so the title grows with the card;
            // longer titles stay on one line and are cut with an ellipsis.
            Text(
                title,
                style = TextStyle(
                    brush = Brush.verticalGradient(
                        listOf(Color(0xFFFFFFFF), Color(0xFFFFE08B))
                    ),
                    fontSize = (15.sp.value * scale).sp
                ),
                lineHeight = (15.sp.value * scale).sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // weight gives the content all the height left under the title, and the content
            // receives the same scale factor.
            Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.TopStart) {
                content(scale)
            }
        }
    }
}

@Composable
fun RegionChip(
    region: RegionConfig,
    selected: Boolean,
    onSelect: (RegionConfig) -> Unit,
    enabled: Boolean = false,
) {
    val border = if(selected) {
        Modifier.background(
            brush = Brush.horizontalGradient(
                listOf(Color(0xFF00E5FF), Color(0xFF2979FF))
            ),
            shape = CircleShape
        )
    } else {
        // Unselected chips get a faint white fill plus a 1dp translucent outline, both clipped to
        // a pill shape.
        Modifier.background(
            Color(0x1AFFFFFF),
            shape = CircleShape
        ).border(
            1.dp,
            color = Color(0x33FFFFFF),
            shape = CircleShape
        )
    }
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // When selected, a native ImageView is drawn first, so it sits behind the Row and
        // matchParentSize sizes it to the Row.
        if(selected) {
            AndroidView(
                factory = { ctx ->
                    createImageView(ctx)
                },
                modifier = Modifier.matchParentSize()
            )
        }
        Row(
            modifier = Modifier
                .height(28.dp)
                .then(if(selected) { Modifier } else { border })
                .clickable(onClick = {
                    onSelect(region)
                })
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 4dp gap are shown only when the icon string is non-empty; otherwise
            // the title starts at the padding.
            if(region.icon.isNotEmpty()) {
                NormalImage(
                    Modifier.size(16.dp).clip(CircleShape),
                    region.icon,
                    region.title
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            Text(
                region.title,
                color = if(selected) { Color.White } else { Color(0xFF999999) },
                fontSize = 12.sp,
                lineHeight = 12.sp
            )
        }
    }
}

/**
 * FIT_XY stretches the mipmap to the chip's full size whatever its width.
 */
private fun createImageView(ctx: Context): ImageView {
    return ImageView(ctx).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageResource(R.mipmap.bg_tab_slected)
    }
}
