/*
 * Composables that draw animated decorations: an avatar with an optional frame, a fixed-size
 * entrance banner carrying an avatar and nickname, and a full-screen dialog that plays an
 * animation once. The avatar and banner composables pick SVGAPlayer or NormalImage from a ".svga"
 * suffix check, while the dialog asks AnimationFormatDetector for the format. Player callbacks
 * pass loading, progress and finish events up to the caller, and the banner nests
 * AvatarFrameWithAvatar. The dialog keeps visibility and progress state that player callbacks
 * update, and it shows these as a loading indicator with a percentage.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.utils.AnimationFormat
import com.dratera.biubiuclubchat.utils.AnimationFormatDetector
import ui.components.user.AvatarImage

/**
 * Draws the avatar at `size` and centres the frame over it at size divided by scale, so the frame
 * is larger than the avatar. For example, 50dp with scale 0.70 gives a frame of about 71.4dp.
 * wrapContentSize(unbounded = true) lets that larger frame overflow the 50dp box.
 */
@Composable
fun AvatarFrameWithAvatar(
    modifier: Modifier = Modifier,
    frameUrl: String? = null,
    avatarUrl: String? = null,
    frameScale: Float? = 0.70f,
    size: Dp = 50.dp,
    onProgress: ((Float) -> Unit)? = null,
    onFinished: ((Boolean) -> Unit)? = null
) {
    // Zero is replaced with the default so the division below cannot divide by zero. A null scale
    // stays null here and falls back to 0.70 on the next line.
    val scale = frameScale?.let { if(it == 0f) 0.70f else it }
    val aniSize = size.div(scale ?: 0.70f)
    // Lowercasing makes the suffix check case-insensitive, so ".SVGA" also selects the SVGA
    // player.
    val isSvga = frameUrl!=null && frameUrl?.lowercase()?.endsWith(".svga") == true
    Box(modifier = Modifier.size(size).wrapContentSize(unbounded = true), contentAlignment = Alignment.Center) {
        // The caller's modifier is applied to the avatar only, not to the enclosing Box.
        AvatarImage(modifier.size(size).align(Alignment.Center), avatarUrl)
        if (!frameUrl.isNullOrBlank()) {
            if (isSvga) {
                // onFinished is handed over as the player's onLoading callback, so callers receive
                // the player's loading flag rather than an end-of-playback event.
                SVGAPlayer(modifier = Modifier.size(aniSize), assetUrl = frameUrl, autoPlay = true, loopCount = 0,
                    onLoading = onFinished, onProgress = onProgress)
            } else {
                // Keyed on Unit, this reports false once when the branch enters composition. It
                // does not fire again while the branch stays, even if frameUrl changes to another
                // non-SVGA image.
                LaunchedEffect(Unit) {
                    onFinished?.invoke(false)
                }
                NormalImage(url = frameUrl, modifier = Modifier.size(aniSize), contentScale = ContentScale.Fit)
            }
        }else{
            LaunchedEffect(Unit) {
                onFinished?.invoke(false)
            }
        }
    }
}
/**
 * Fixed 300x54dp banner with an optional avatar or framed avatar, followed by a greeting line that
 * contains the nickname.
 */
@Composable
fun EntranceBannerWithAvatar(
    modifier: Modifier = Modifier,
    bannerUrl: String? = null,
    avatarUrl: String? = null,
    nickname: String? = null,
    frameUrl: String? = null,
    frameScale: Float? = null,
    onProgress: ((Float) -> Unit)? = null,
    onDismiss:(()->Unit)? = null
) {
    // With no banner, onDismiss is called directly during composition and nothing is drawn. This
    // repeats on every recomposition while the URL stays blank.
    if(bannerUrl.isNullOrBlank()){
        onDismiss?.invoke()
        return
    }
    val fadeColors = listOf(
        Color(0xFFFFFDEF),
        Color(0xFFFFFAD3),
        Color(0xFFF3CC4C),
        Color(0xFFE89954)
    )

    // The gradient runs top to bottom and is applied only to the nickname text.
    val orangeGradient = Brush.verticalGradient(colors = fadeColors)

    // banner 固定尺寸 300 x 54
    Box(modifier = modifier.size(width = 300.dp, height = 54.dp), contentAlignment = Alignment.TopStart) {
        // After the early return the compiler treats bannerUrl as non-null. Remembering by
        // bannerUrl recomputes the check only when the URL changes.
        val isSvg = remember(bannerUrl) { bannerUrl.endsWith(".svga", ignoreCase = true) }

        // Both branches call onDismiss when the loading flag turns false.
        if(isSvg){
            //svg 动画powered
            SVGAPlayer(modifier = Modifier.fillMaxWidth(), assetUrl = bannerUrl, autoPlay = true, loopCount = 0,
                onLoading = {
                    if (!it) onDismiss?.invoke()
                }, onProgress = onProgress
            )
        }else{
            NormalImage(url = bannerUrl, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Fit,
                crossfade = false, onLoadingChanged = {
                    if (!it) onDismiss?.invoke()
                }, onProgress = onProgress
            )
        }

        // The row appears when either an avatar or a nickname is present. A frame alone, without
        // an avatar, draws nothing.
        if (!avatarUrl.isNullOrBlank()|| !nickname.isNullOrBlank() ) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(2.dp))

                 // With a frame the 46dp avatar gets a larger frame around it. Without a frame it
                 // is a plain 46dp avatar.
                 if (!frameUrl.isNullOrBlank()) {
                    avatarUrl?.let {
                        AvatarFrameWithAvatar(
                            frameUrl = frameUrl,
                            avatarUrl = it,
                            size = 46.dp,
                            frameScale = frameScale
                        )
                    }
                }else{
                     avatarUrl?.let {
                         AvatarImage(modifier = Modifier.size(46.dp), avatarUrl = it )
                     }
                }

                nickname?.let{
                    // Names longer than 10 characters are cut to 10 plus an ellipsis; for example,
                    // a 12-character name shows its first 10 characters and "…". Length counts
                    // UTF-16 code units, so some emoji count as two.
                    val nickDisplay = if (it.length > 10) it.take(10) + "…" else it
                   Spacer(modifier = Modifier.width(6.dp))
                    // The resource's %1$s placeholder becomes a {nickname} token, whose key
                    // matches the single entry in the contents map that carries the truncated,
                    // gradient-styled name.
                    RichText(
                        text = safeStringResource(R.string.entrance_banner_text).replace("%1\$s", "{nickname}"),
                        fontSize = 15.sp,
                        contents = mapOf(
                            "nickname" to ItemContent.TextContent(
                                text = nickDisplay,
                                style = TextStyle(brush = orangeGradient)
                            )
                        ),
                        color = Color.White,
                        maxLines = 1
                    )
                }


            }
        }

    }
}


/**
 * 全屏动画播放器组件
 * @param url 动画文件URL
 * @param onDismiss 点击空白处或动画完成后的回调
 * @param modifier 外部传入的modifier
 */
@Composable
fun FullScreenAnimation(
    url: String?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    showUnsupported: Boolean = false
) {
    // A blank URL returns before any dialog is created.
    if (url.isNullOrBlank()) return
    val animationFormat = remember(url) {
        AnimationFormatDetector.detectAnimationFormat(url)
    }
    // The loading overlay starts visible only for SVGA and MP4, the two formats whose players
    // report loading through onLoading. This state is remembered without a key, so it keeps its
    // old value if url changes.
    var isVisible by remember { mutableStateOf(animationFormat == AnimationFormat.SVGA || animationFormat == AnimationFormat.MP4) }
    // Progress is shown as progress*100, so 0.456 displays as "45%".
    var progress by remember { mutableStateOf(0f) }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // A tap anywhere in the box calls onDismiss, the same callback used when playback
        // finishes.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    Color.Transparent
                ).clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            when (animationFormat) {
                AnimationFormat.SVGA -> {
                    SVGAPlayer(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        assetUrl = url,
                        autoPlay = true,
                        loopCount = 1, // 只播放一次
                        onFinished = onDismiss,
                        onLoading = {
                            isVisible = it
                        },
                        onProgress = {
                            progress = it
                        }
                    )
                }

                // LottiePlayer is given no loading or progress callback, so the overlay stays
                // hidden for this format.
                AnimationFormat.LOTTIE -> {
                    LottiePlayer(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        url = url,
                        iterations = 1, // 只播放一次
                        onComplete = onDismiss
                    )
                }

                AnimationFormat.MP4 -> {
                    // 占满屏幕宽度
                    AlphaVideoPlayer(
                        url = url,
                        modifier = Modifier.fillMaxWidth(),
                        0,
                        loopCount = 1,
                        onLoading = { isVisible = it },
                        onFinished = onDismiss,
                        onProgress = { p -> progress = p }
                    )
                }

                // With showUnsupported false this branch draws nothing. Because isVisible also
                // started false for this format, the dialog shows only an empty, tappable box.
                AnimationFormat.UNSUPPORTED -> {
                    // 仅在需要时展示
                    if (showUnsupported) {
                        Card(
                            modifier = Modifier.padding(32.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.7f))
                        ) {
                        }
                    }
                }
            }

            // Because the overlay is declared after the player in the Box, it is drawn on top of
            // the animation.
            if (isVisible) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomLoading(

                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // toInt truncates rather than rounds, so 0.999 shows "99%".
                    Text(
                        text = "${(progress * 100).toInt()}%",
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

            }

        }
    }
}
