/*
 * Shows a fixed-size dialog that lists seller levels, with each entry drawn as a badge image above
 * its rule text. SellerLevelDialog draws nothing while level is null, so callers show or hide it
 * by passing a LevelInfo or null, and onDismiss is its exit. Inside, a background image fills the
 * box beneath a column holding a header icon, a scrollable list built from levelList, and a hint
 * row.
 */
package app.ui.seller

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.LevelInfo
import ui.components.NormalImage
import ui.components.user.SellerLevelBadge

/**
 * 商家等级相关复用UI组件：等级详情弹窗、等级项
 */
@Composable
fun SellerLevelDialog(
    level: LevelInfo?,
    onDismiss: () -> Unit
) {
    // A null level produces no composition, so clearing the caller's value closes the dialog
    // without extra state here.
    if (level != null) {
        // usePlatformDefaultWidth = false lets the dialog take the exact 281 dp width set below
        // instead of the platform's default dialog width.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(modifier = Modifier.size(281.dp, 451.dp), contentAlignment = Alignment.TopCenter) {
                NormalImage(
                    modifier = Modifier.size(281.dp, 451.dp),
                    model = R.mipmap.seller_level_dialog_bg,
                    contentScale = ContentScale.FillBounds
                )
                // 前景内容
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The header uses 19 + 93 + 17 = 129 dp; adding the list's 295 dp gives 424
                    // dp, which leaves 27 dp of the 451 dp box for the hint row.
                    Spacer(modifier = Modifier.height(19.dp))
                    NormalImage(modifier = Modifier.size(116.dp, 93.dp), model = R.mipmap.seller_level_dialog_icon, contentScale = ContentScale.Fit)
                    Spacer(modifier = Modifier.height(17.dp))
                    // 列表容器可滚动
                    Column(modifier = Modifier.size(227.dp, 295.dp).verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
                        level.levelList.forEach {
                            // Each entry gets 2 dp above and 6 dp below, so adjacent badges are
                            // separated by 8 dp.
                            Spacer(modifier = Modifier.height(2.dp))
                            SellerLevelItem(imgName = it.img, rule = it.desc)
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }

                    // 滚动提示
                    if (level.levelList.size > 3) {
                        // The hint appears only when levelList has four or more entries, and it
                        // takes 4 dp plus one 10 sp text line.
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "↕ Scroll to view more",
                            fontSize = 10.sp,
                            color = Color(0xFFBBBBBB),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SellerLevelItem(imgName: String, rule: String) {
    // The width matches the 227 dp list column, so centred rule text wraps within the list width.
    Column(modifier = Modifier.width(227.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        SellerLevelBadge(model = imgName, size = 25.dp)
        // A blank or whitespace-only rule drops both the spacer and the text, so the entry shows
        // only the 25 dp badge.
        if (rule.isNotBlank()) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = rule, 
                fontSize = 13.sp, 
                fontWeight = FontWeight.Bold, 
                textAlign = TextAlign.Center, 
                color = Color(0xFF5F300D),
                lineHeight = 18.sp
            )
        }
    }
}
