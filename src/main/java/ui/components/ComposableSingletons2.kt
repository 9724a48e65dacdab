/*
 * Holds fixed composable lambdas that show LimitedTextField in four preview states: empty,
 * pre-filled, a lower minimum height, and multiline with a line cap. The change callbacks are
 * empty, so typing never alters the text shown.
 */
package ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** LimitedTextField 预览用的可组合 lambda。 */
object ComposableSingletons2 {
    val emptyTextFieldLambda: @Composable () -> Unit = {
        LimitedTextField(
            "",
            {},
            Modifier.fillMaxWidth().padding(16.dp),
            "恭喜发财，大吉大利",
            20
        )
    }

    val titledTextFieldLambda: @Composable () -> Unit = {
        LimitedTextField(
            "恭喜发财",
            {},
            Modifier.fillMaxWidth().padding(16.dp),
            "恭喜发财，大吉大利",
            20
        )
    }

    /**
     * Same empty state as the first lambda, with a 48 dp minimum height to check the compact
     * layout.
     */
    val shortTextFieldLambda: @Composable () -> Unit = {
        LimitedTextField(
            "",
            {},
            Modifier.fillMaxWidth().padding(16.dp),
            "恭喜发财，大吉大利",
            20,
            minHeight = 48.dp
        )
    }

    /**
     * Longer text with a limit of 100, at most 3 lines and an 80 dp minimum height.
     */
    val multilineTextFieldLambda: @Composable () -> Unit = {
        LimitedTextField(
            "这是一段多行文本输入框的示例内容",
            {},
            Modifier.fillMaxWidth().padding(16.dp),
            "请输入内容",
            100,
            maxLines = 3,
            minHeight = 80.dp
        )
    }
}
