/*
 * Holds three fixed composable lambdas for LazyGrid items: a full-width progress bar, a centered
 * loading indicator in a 300dp box, and an empty-state image with caption. Because they are vals
 * on an object, every call site gets the same lambda instance rather than building a new one at
 * each use. Each lambda extends LazyGridItemScope, so it can be passed straight as grid item
 * content.
 */
package app.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import ui.components.CustomLoading

/**
 * 视频标签内容页面单例配置
 *
 * 提供列表中各种项目内容的单例定义
 * 包括Loading、Empty、进度指示等固定内容
 */
internal object VideoTabContentSingletons {

    /**
     * 进度指示单例
     * 用于显示列表的加载进度
     */
    val progressIndicatorLambda: @Composable LazyGridItemScope.() -> Unit = {
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            color = Color(0xFF00E5FF),
            trackColor = Color(0x1AFFFFFF)
        )
    }

    /**
     * Loading单例
     * 用于显示加载状态
     */
    val loadingLambda: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp),
            contentAlignment = Alignment.Center
        ) {
            // The Box has a fixed 300dp height, so the loading row takes that much grid height
            // whatever CustomLoading itself measures.
            CustomLoading()
        }
    }

    /**
     * 空态单例
     * 用于显示没有数据时的空态
     */
    val emptyStateLambda: @Composable LazyGridItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With contentDescription null, accessibility services skip the image and only the
            // caption below describes the empty state.
            Image(
                painter = painterResource(id = R.drawable.img_global_empty),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
            // Fixed 8dp gap between the 120dp image and the caption.
            Spacer(modifier = Modifier.height(8.dp))
            // The caption text comes through safeStringResource and is shown in grey at 14sp.
            Text(
                text = safeStringResource(R.string.empty_no_rooms),
                color = Color(0xFF999999),
                fontSize = 14.sp
            )
        }
    }
}
