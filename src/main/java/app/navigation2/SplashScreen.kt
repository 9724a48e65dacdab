/*
 * Shows a full-screen launch image and calls onTimeout once after a fixed delay.
 */
package app.navigation2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

/**
 * 启动画面组件
 *
 * @param onTimeout 超时回调，在 1500 毫秒后调用
 */
@Composable
fun SplashScreen(
    onTimeout: () -> Unit = {}
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Crop scales the image to cover the whole box, cutting off edges when its aspect ratio
        // differs from the screen's.
        Image(
            painter = painterResource(id = R.mipmap.img_bg_luncher),
            contentDescription = safeStringResource(R.string.cd_splash),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
    
    // 延迟 1500 毫秒后回调
    LaunchedEffect(Unit) {
        // With Unit as key, recomposition does not restart the delay; leaving composition before
        // it ends cancels the coroutine, so onTimeout is never called.
        kotlinx.coroutines.delay(1500)
        onTimeout()
    }
}
