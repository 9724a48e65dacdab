/*
 * Shows a fixed-size gift banner with an avatar, a nickname, a gift icon with a count, optional
 * decor, and an amount on the right that counts up, and wraps that banner in a slide-and-fade
 * entry. LuckyBannerItem takes plain values. Its three remembered Animatables are restarted by
 * LaunchedEffects keyed on count and id, and are read inside graphicsLayer or text.
 * LuckyBannerWithAnimation holds its own offset and alpha Animatables and applies them to a Box
 * around one LuckyBannerItem. Each visible composable in the banner reads only its parameters and
 * the animation state remembered in the same call.
 */
package ui.components.gift

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import app.ui.marquee.MarqueeText
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.data.model.LuckyBannerConfig
import ui.components.NormalImage
import ui.components.user.AvatarImage
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import kotlinx.coroutines.launch

    /**
     * The id parameter is used twice: as the key for the background and decor lookups, and as the
     * target number of the counting amount.
     */
    @Composable
    fun LuckyBannerItem(avatarUrl: String,nickname: String,staticImg: String,count: Int,id: Long){
        //示例：计次缩放动画bump
        val bump = remember { Animatable(1f) }
        // This effect runs on first composition and again on each change of count, so the count
        // also bumps when it first appears. A change in the middle of an animation cancels the
        // running block, and the scale restarts from its current value toward 1.5.
        LaunchedEffect(count) {
            bump.animateTo(1.5f, tween(100))
            bump.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 200f))
        }
        //- 第二部分：运算的数字动画
        //1.定义一个自增的缓存值变量取名amount,
        val amount = remember { Animatable(0f) }
        // The amount starts at 0, so the first id counts up from 0 over 500 ms. A later id
        // animates on from whatever value is showing. A Float holds whole numbers exactly only up
        // to 16,777,216, so a large id such as 108880972 ends on a nearby multiple of 8 rather
        // than the exact id.
        LaunchedEffect(id) {
            // 2.每触发1次 LaunchedEffect 代码块运行就启动动画（触发值是id）
            amount.animateTo(
                id.toFloat(),
                tween(durationMillis = 500, easing = FastOutSlowInEasing)
            )
        }
        //- 第三部分：缩放动画
        val coinScale = remember { Animatable(1f) }
        // An id of 0 or less skips the coin pulse, but the amount effect above still animates
        // toward it.
        LaunchedEffect(id) {
            if (id<=0)return@LaunchedEffect
            //Add times or counting scale animation
            coinScale.animateTo(2f, animationSpec = tween(100))
            coinScale.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 200f))
        }
// A top-to-bottom gold brush shared by the "x", the count and the amount text.
val goldGradient =
    Brush.verticalGradient(
        listOf(
            Color(0xFFFFFAC6),
            Color(0xFFFDFDFD),
            Color(0xFFFFED89),
            Color(0xFFC3811D),
        )
    )


// Box children are drawn in order, each later one on top of the earlier ones, all starting from
// the top-left of the 279×62 dp area.
Box(modifier = Modifier
    .width(279.dp)
    .height(62.dp),
    contentAlignment = Alignment.TopStart,
) {

     // This 65 dp column equals the start padding of the inner row below, so the text begins just
     // right of the centered 40 dp avatar.
     Box(modifier = Modifier.width(65.dp).fillMaxHeight(),contentAlignment = Alignment.Center){
         AvatarImage(modifier = Modifier.size(40.dp),link =   avatarUrl )
     }
    // The remember(id) key reruns the background lookup only when id changes, not on every count
    // or animation recomposition.
    val bannerBackground = remember(id) { LuckyBannerConfig.getBannerBackground(id) }
    /*背景图*/
    NormalImage(
        modifier = Modifier.fillMaxSize(),
        model = bannerBackground,
        contentScale = ContentScale.FillBounds
    )
    // The right column takes a fixed 83 dp, so the weighted left part gets 279 − 83 = 196 dp, of
    // which 65 dp is padding, leaving 131 dp for the name, gift, count and decor.
    Row(
        Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,//物品靠前手紧凑使用Arrangement.Start
        verticalAlignment = Alignment.Top //靠上对齐
    ) {
        Row(modifier = Modifier
            .padding(start = 65.dp)
            .weight(1f)
            .fillMaxHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier
                .padding(start = 2.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The nickname is capped at 56 dp wide so that a long name cannot push the gift
                // icon and count out of the row.
                MarqueeText(modifier = Modifier.widthIn(max = 56.dp), text = nickname,
                    color = Color(0xFFFFF6CF), fontSize = 10.sp, lineHeight = 12.sp)
                //第二行
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.gift_send_tip),
                    color = Color.White,
                    fontSize= 8.sp,
                    lineHeight = 8.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )}

            Spacer(Modifier.width(4.dp))
            Row(
                horizontalArrangement = Arrangement.Start,//物品靠前手紧凑使用Arrangement.Start
                verticalAlignment = Alignment.CenterVertically
            ){
                /*礼物小图标*/
                NormalImage(modifier = Modifier.height(25.dp),model = staticImg,contentScale = ContentScale.FillHeight)
                Spacer(Modifier.width(2.dp))
                //缩放动画
                //----------------------------------------------------------
                Row(modifier = Modifier.graphicsLayer {
                    // Reading bump.value inside the graphicsLayer block moves the state read to
                    // the layer phase, so each animation frame updates the layer without
                    // recomposing the row. Scaling here does not change the measured size, so at
                    // 1.5× the text can overlap its neighbours without moving them.
                    scaleX = bump.value
                    scaleY = bump.value
                },
                    horizontalArrangement = Arrangement.Start,//物品靠前手紧凑使用Arrangement.Start
                    verticalAlignment = Alignment.Bottom
                ){
                    Text(text = "x",style = TextStyle(
                        brush = goldGradient,
                        fontSize = 13.sp,
                        lineHeight = 13.sp,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic
                    ))
                    Text(text = "$count",style = TextStyle(
                        brush = goldGradient,
                        fontSize = 13.sp,
                        lineHeight = 13.sp,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic
                    ))
                }
       //----------end----------
            }
            Spacer(Modifier.width(4.dp))
            // A blank decor URL draws nothing, but the 4 dp spacer before it stays.
            val decorUrl = remember(id) { LuckyBannerConfig.getDecorUrl(id) }
            if (decorUrl.isNotBlank()) {
                NormalImage(modifier = Modifier.height(40.dp), model = decorUrl, contentScale = ContentScale.FillHeight)
            }
        }


        //右侧信息
        Column(modifier = Modifier
            .width(83.dp)
            .height(42.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // The 7 dp top spacer plus the 16 dp coin and 2 dp gap put the amount text 25 dp down
            // inside the 42 dp column.
            Spacer(Modifier.height(7.dp))
            /*金钱图标*/
            NormalImage(modifier = Modifier.size(16.dp),
                model = R.mipmap.wallet_icon_coin,
                contentScale = ContentScale.Fit
            )
            // In the amount text below, the truncated animated float is shown while the animation
            // runs. Once it has stopped with its target equal to id.toFloat(), the exact id is
            // shown instead, so 108880972 displays exactly and not as its float neighbour.
            Spacer(Modifier.height(2.dp))
            /*金钱数量*/
            Text(text = "+${formatWithGrouping(if (!amount.isRunning && amount.targetValue == id.toFloat()) id else amount.value.toLong())}",
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer{
                        // The coin pulse scales only the amount text, not the coin icon above it.
                        scaleX = coinScale.value
                        scaleY = coinScale.value
                    },
                maxLines = 1,
                style = TextStyle(
                brush = goldGradient,
                fontSize = 13.sp,
                lineHeight = 13.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
                textAlign = TextAlign.Center)
            )
        }
    }
}
}
@Preview
@Composable
private fun LuckyBannerItemPreview(){
    // The preview uses empty image links, a count of 23 and an id above the exact Float range,
    // which exercises the final-value branch of the amount text.
    LuckyBannerItem("","幸运玩家","",23,108880972L)
}
/**
 * Lucky Banner 包装 Composable - 带滑入动画
 * 滑入动画只在创建时（Unit）播放一次
 */
@Composable
fun LuckyBannerWithAnimation(visible: Boolean,avatarUrl: String,nickname: String,staticImg: String,count: Int,id: Long) {
    // 动画状态
    val offsetX = remember { Animatable(-200f) }
    // Alpha starts at 0, so the banner is invisible until the entry fade begins.
    val alpha = remember { Animatable(0f) }

    // 只在创建时（Unit）触发一次动画，之后不会因为状态变化重复
    LaunchedEffect(Unit) {
        // Each animation is launched as its own child coroutine, so the 250 ms slide and the 200
        // ms fade run together. Called directly one after another, they would run one after the
        // other.
        launch {
            offsetX.animateTo(
            targetValue = 0f, animationSpec = tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing
            ))
        }
        launch { alpha.animateTo(targetValue = 1f, animationSpec = tween(
            200,
            easing = FastOutSlowInEasing
        ))}
    }

    // 监听退出动画
    LaunchedEffect(visible) {
        // This effect also runs on first composition. When visible is true it animates the same
        // alpha toward 0 over 150 ms, and a new animateTo on an Animatable cancels any animation
        // already running on it.
        if (visible) {
            alpha.animateTo(
                targetValue = 0f, animationSpec = tween(150, easing = FastOutSlowInEasing)
            )
        }
    }

    // 内容容器 - 应用滑入动画到背景
    Box(
        modifier = Modifier.graphicsLayer {
            // translationX is in pixels, so the starting offset of −200 covers a different
            // physical distance on screens of different density.
            translationX = offsetX.value
            this.alpha = alpha.value
        }, contentAlignment = Alignment.TopStart
    ) {
        // Only this wrapper's layer carries the offset and alpha; the banner keeps its own count
        // and amount animations inside it.
        LuckyBannerItem(avatarUrl, nickname, staticImg, count, id)
    }
}
