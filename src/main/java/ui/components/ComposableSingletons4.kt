/*
 * Provides two composable lambdas used as default content. One simply calls CustomLoading. The
 * other centres a 90 dp loading animation, loaded from the bundled asset "lottie/loading.json",
 * across the full width and loops it forever.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

// 默认参数的加载组件
internal val customLoadingContent: @Composable () -> Unit = {
    CustomLoading()
}

// 加载卡片内容：居中循环播放加载动画
internal val loadingCardContent: @Composable ColumnScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The composition loads asynchronously and is null until ready, so nothing is drawn on the
        // first frames.
        val composition by rememberLottieComposition(
            spec =
                LottieCompositionSpec.Asset(
                    "lottie/loading.json"
                )
        )

        // No progress is passed here, so LottieAnimation drives its own looping playback.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(90.dp),
            iterations = LottieConstants.IterateForever
        )
    }
}
