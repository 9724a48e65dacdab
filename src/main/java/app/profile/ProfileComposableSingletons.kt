/*
 * Holds two composable lambdas for the profile screen. walletCard lays out a wallet banner inside
 * the BoxWithConstraints that invokes it. It derives one scale factor from the available width and
 * multiplies every size, padding and font size by it, so the card keeps its proportions at any
 * width. The children stack in order: a stretched background image, a row with an icon and
 * gradient "Wallet" text, then an arrow pinned to the end. profileAssetsBox centres
 * showProfileAssets in a full-width Box.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R

object ProfileComposableSingletons {
    /**
     * The receiver must be a BoxWithConstraintsScope, because maxWidth and align come from it.
     */
    val walletCard: @Composable BoxWithConstraintsScope.() -> Unit =
        @Composable {
            // Sizes are scaled relative to the design width of the card
            val scale = maxWidth / cardWidth

            // FillBounds stretches the image to full width by a scaled 67dp height, ignoring its
            // aspect ratio. With maxWidth equal to twice cardWidth, scale is 2 and the background
            // is 134dp high.
            Image(
                painter = painterResource(id = R.mipmap.profile_wallet_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(67.dp * scale)
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds,
            )

            // The row fills the whole card so that CenterVertically centres the icon and text
            // against the card height, not the background's.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 88dp icon is taller than the 67dp background, so it overflows the background
                // band vertically. At scale 2 it is 176dp.
                Image(
                    painter = painterResource(id = R.mipmap.profile_wallet_box),
                    contentDescription = null,
                    modifier = Modifier
                        .size(88.dp * scale),
                )

                // The font size is scaled as well, so the text grows with the card. At scale 2 it
                // is 48sp with 44dp start padding.
                Text(
                    text = "Wallet",
                    modifier = Modifier
                        .padding(
                            start = 22.dp * scale,
                        ),
                    fontSize = 24.sp * scale,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFFF8D0),
                                Color(0xFFFFD27D)
                            )
                        )
                    ),
                )
            }

            // Padding comes before size, so the 16dp gap sits outside the 28dp arrow at the card's
            // end edge.
            Image(
                painter = painterResource(id = R.mipmap.profile_wallet_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        end = 16.dp * scale
                    )
                    .size(28.dp * scale)
                    .align(Alignment.CenterEnd)
            )
        }
    /**
     * Its Box has no fixed height, so it takes whatever height showProfileAssets produces.
     */
    val profileAssetsBox: @Composable () -> Unit =
        @Composable {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxWidth()
            ) {
                showProfileAssets()
            }
        }

}
