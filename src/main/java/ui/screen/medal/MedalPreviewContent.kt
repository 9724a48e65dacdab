/*
 * Builds a medal detail screen from a nullable MedalDetailInfo and a MedalPreviewUiState. The
 * header shows a large medal image, a decorated gradient name, a description and a progress bar,
 * and a medal slider and an action button sit at the bottom. The class keeps its inputs as
 * constructor fields, and the caller draws it by invoking the instance inside a composition. Data
 * flows one way: info drives the header and the button, and uiState drives the slider. User
 * actions leave only through onItemSelected, with a slider index, and onJump, with the medal's
 * jump target.
 */
package ui.screen.medal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.shape.RoundedCornerShape

import app.ui.medal.MedalPreviewUiState
import app.ui.resources.safeStringResource
import ui.components.NormalImage

import androidx.compose.material3.Text

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.medal.MedalDetailInfo

/**
 * All fields are read-only, so the rendered content changes only when the caller builds an
 * instance with new info or uiState. A null info gives empty texts, an empty progress bar and an
 * enabled button whose click does nothing.
 */
internal class MedalPreviewContent(
    private val info: MedalDetailInfo?,
    private val onJump: (JumpModel) -> Unit,
    private val uiState: MedalPreviewUiState,
    private val onItemSelected: (Int) -> Unit,
) {
    /**
     * 渲染勋章预览内容。
     * 主体分为头部（勋章大图、渐变字体名称、描述及进度）、底部的弧形滑动选择器和获取按钮。
     */
    @Composable
    operator fun invoke() {
        // 父容器：顶部留出固定边距，作为全部内容的容器
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 74.dp)
        ) {
            // This column is the first child of the Box, so the slider and button Boxes declared
            // after it are drawn over it. They are positioned by align against the Box's bottom
            // edge, not stacked under the column.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // -------------------- 头部区：勋章大图 + 名称 + 描述 + 进度 --------------------
                // isUnlocked 由 completionStatus 决定：1 表示已达成，其余为未达成
                val isUnlocked = info?.completionStatus == 1
                // medalImageUrl 使用 staticImg
                val medalImageUrl = info?.staticImg
                // colorMatrix 仅在未点亮时生效，将勋章图去色，达成后图片恢复彩色
                val colorFilter = if (!isUnlocked) {
                    // With saturation 0 every pixel keeps only its luminance, so the image turns
                    // grey. A null filter leaves the image untouched.
                    ColorFilter.colorMatrix(
                        ColorMatrix().apply { setToSaturation(0f) }
                    )
                } else null

                // 勋章大图
                NormalImage(
                    modifier = Modifier.size(200.dp),
                    model = medalImageUrl,
                    contentScale = ContentScale.Fit,
                    // colorFilter 根据点亮状态动态决定是否去色
                    colorFilter = colorFilter,
                )

                Spacer(modifier = Modifier.height(18.dp))

                // -------------------- 渐变字体效果 --------------------
                // Brush.verticalGradient 配合 TextStyle 的 brush 参数，形成文字本身的渐变填充；
                // Shadow(半透明黑，offset = Offset(2f, 2f), blurRadius = 4f) 在文字下方形成立体感。
                //
                // 【勋章名称 + 两侧装饰图标】
                // 左侧为原始装饰图标，右侧为同一资源通过 scaleX = -1f 水平镜像。
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 左装饰图标
                    Image(
                        painter = painterResource(R.mipmap.ic_medal_title_decor),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp, 18.dp),
                    )

                    // The row's width is 15 + 10 + text width + 10 + 15 dp, centred as a whole, so
                    // a longer name pushes both decorations outward.
                    Spacer(modifier = Modifier.width(10.dp))

                    // 中央勋章名称（带渐变 + 阴影，透明度随点亮状态变化）
                    val gradientBrush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFFFAC6),
                            Color(0xFFFDFDFD),
                            Color(0xFFFFED89),
                            Color(0xFFC3811D),
                        )
                    )

                    // Shadow offset and blur are given in pixels rather than dp, so the shadow
                    // looks smaller on denser screens.
                    val textShadow = Shadow(
                        color = Color.Black.copy(alpha = 0.5f),
                        offset = Offset(2f, 2f),
                        blurRadius = 4f
                    )

                    // With a null info the name is empty, and the row shows only the two
                    // decorations. The graphicsLayer alpha fades the rendered text together with
                    // its gradient and shadow.
                    Text(
                        text = info?.name ?: "",
                        style = TextStyle(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                            brush = gradientBrush,
                            shadow = textShadow,
                            lineHeight = 22.sp,
                        ),
                        // 点亮时透明度 1.0，未点亮时 0.6
                        modifier = Modifier.graphicsLayer { alpha = if (isUnlocked) 1f else 0.6f }
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    // 右装饰图标（原始图标水平翻转）
                    // graphicsLayer { scaleX = -1f } 实现水平镜像
                    Image(
                        painter = painterResource(R.mipmap.ic_medal_title_decor),
                        contentDescription = null,
                        modifier = Modifier
                            .size(15.dp, 18.dp)
                            .graphicsLayer { scaleX = -1f },
                    )
                }

                // A line height equal to the font size keeps these lines tight, so these spacers
                // mostly set the vertical rhythm of the header.
                Spacer(modifier = Modifier.height(8.dp))

                // -------------------- 勋章描述 --------------------
                Text(
                    text = info?.desc ?: "",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFFB1967F),
                    lineHeight = 12.sp,
                )

                Spacer(modifier = Modifier.height(15.dp))

                // -------------------- 进度条 + 进度数字 --------------------
                Column(
                    modifier = Modifier.width(233.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The positive check avoids a division by zero when standardNum is 0 or
                    // negative, and the bar stays empty in that case.
                    val progress = if (info != null && info.standardNum > 0) {
                        // toFloat forces floating-point division. For example, curNum 3 and
                        // standardNum 10 give 0.3 instead of the integer result 0.
                        info.curNum.toFloat() / info.standardNum
                    } else {
                        0f
                    }
                    // The track is the full 233dp column width and 3dp tall. Its top-start
                    // alignment makes the fill grow from the left edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .background(
                                color = Color(0xFF514138),
                                shape = RoundedCornerShape(3.dp)
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // fillMaxWidth(progress) takes that fraction of the 233dp track. At 0.3
                        // the gold fill is about 70dp wide, and fillMaxHeight keeps it 3dp tall.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(progress)
                                .background(
                                    brush = Brush.horizontalGradient(
                                        colors = listOf(Color(0xFFF4B754), Color(0xFFFFF0AF))
                                    ),
                                    shape = RoundedCornerShape(3.dp)
                                )
                        )
                    }
                    // The count sits under the bar's left end because the column aligns its
                    // children to Start.
                    Spacer(modifier = Modifier.height(6.dp))
                    // This shows the raw counts, for example "3/10". It is empty only when info is
                    // null, even though the bar is still drawn empty in that case.
                    Text(
                        text = if (info != null) "${info.curNum}/${info.standardNum}" else "",
                        fontSize = 10.sp,
                        color = Color(0xFFB1967F),
                        lineHeight = 10.sp,
                    )
                }
            }

            // -------------------- 尾部区：固定高度滑动选择器 --------------------
            // ===== "获取"按钮：底部居中 =====
            val isUnlocked = info?.completionStatus == 1
            // isUnlocked is computed again here because the header's value is local to the Column
            // lambda. The bottom padding comes before the height, so this node is 270dp tall, and
            // the slider fills its upper 150dp, ending 120dp above the container bottom.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 120.dp)
                    .fillMaxWidth()
                    .height(150.dp),   // 轮播区固定高度
                contentAlignment = Alignment.TopStart
            ) {
                // The slider reads the medal list and the current index only from uiState, and
                // taps go straight to onItemSelected. The header reads info, so it follows a
                // selection only when the caller passes matching info.
                MedalArcSlider(
                    medals = uiState.medals,
                    selectedIndex = uiState.selectedIndex,
                    onMedalSelected = onItemSelected,
                )
            }

            // The button is 323 by 47dp and sits 50dp above the bottom, so its top is 97dp up,
            // leaving a 23dp gap below the slider. A 47dp corner radius is more than half the
            // height, which gives a pill shape. Unlocked medals get a flat grey fill, made from
            // two equal stops, and clicks are disabled. Locked medals get a gold gradient, and a
            // click forwards info.jump when it is present.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 50.dp)
                    .size(323.dp, 47.dp)
                    .background(
                        brush = if (isUnlocked) Brush.horizontalGradient(
                            colors = listOf(Color(0xFFCCCCCC), Color(0xFFCCCCCC))
                        ) else Brush.horizontalGradient(
                            colors = listOf(Color(0xFFFAEAC1), Color(0xFFD9BD76))
                        ),
                        shape = RoundedCornerShape(47.dp),
                    )
                    .clickable(
                        enabled = !isUnlocked,
                        onClick = {
                            info?.jump?.let { onJump(it) }
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The same unlock flag picks both the label resource and the text colour: white on
                // grey when acquired, dark brown on gold otherwise.
                Text(
                    text = if (isUnlocked) safeStringResource(R.string.medal_acquired)
                    else safeStringResource(R.string.medal_get_now),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = if (isUnlocked) Color.White else Color(0xFF673D13),
                    lineHeight = 16.sp,
                )
            }
        }
    }
}
