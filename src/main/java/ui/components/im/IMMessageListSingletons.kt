/*
 * Holds a composable lambda for a lazy list item that shows a small spinner centered across the
 * full width. Because the lambda is a property of an object, every caller gets the same instance
 * instead of creating a new lambda per use.
 */
package ui.components.im

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 单例 lambda 常量对象
 */
object IMMessageListSingletons {
    /** 居中显示的加载指示器 */
    val progressIndicatorLambda: @Composable (LazyItemScope.() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Sized at 24dp with a 2dp stroke, so it stays smaller than the 16dp-padded row around
            // it.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp
            )
        }
    }
}
