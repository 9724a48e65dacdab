/*
 * Holds a reusable composable preview block that stacks two CapsuleSearchField instances in a
 * padded column. The first is bound to remembered text state, so typing updates it. The second has
 * a fixed value, blue background and text colors, and a change callback that discards input.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * As an object, this holder creates the lambda once and shares that single instance with every
 * caller.
 */
internal object CapsuleSearchFieldSingletons {
    /**
     * The text state is remembered inside the lambda, so each call site that invokes it keeps its
     * own text, which starts blank.
     */
    internal val contentLambda: @Composable (() -> Unit)= {
        var text by remember { mutableStateOf("") }
        // 预览
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 基础示例
            CapsuleSearchField(
                modifier = Modifier.fillMaxWidth(),
                value = text,
                onValueChange = { text = it },
                placeholder = "Search content"
            )
            // 自定义样式示例
            CapsuleSearchField(
                modifier = Modifier.fillMaxWidth(),
                value = "Example text",
                onValueChange = { },
                placeholder = "Custom style",
                backgroundColor = Color.Blue.copy(alpha = 0.1f),
                textColor = Color.Blue
            )
        }
    }
}
