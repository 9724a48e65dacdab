/*
 * Builds nested composable lambdas for two bottom-dialog samples. A content column is passed into
 * a dialog lambda, and that dialog lambda becomes the content of a light grey Surface. Each inner
 * lambda is referenced inside another lambda's body, so it is read only when that outer lambda
 * runs. Declaration order therefore does not affect initialization.
 */
package ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * CustomBottomDialog 与 CustomBottomDialogWithTopBar 的示例 lambda
 */
object CustomBottomDialogSingletons {
    val customContentLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // The heading is 18sp, and the body below it is 14sp with 8dp of top spacing.
            Text("完全自定义内容", fontSize = 18.sp)
            Text(
                text = "这是一个完全自定义内容的底部弹出 Dialog",
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 14.sp
            )
        }
    }
    /**
     * The onDismiss passed here is empty, so any dismiss request from the dialog does nothing.
     */
    val bottomDialogLambda: @Composable () -> Unit = {
        CustomBottomDialog(
            onDismiss = {},
            content = customContentLambda
        )
    }
    /**
     * 0xFFF5F5F5 is ARGB: FF is full opacity, and F5 in each of R, G and B gives a light grey.
     */
    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            color = Color(0xFFF5F5F5),
            content = bottomDialogLambda
        )
    }

    /**
     * Unlike customContentLambda, this column has no heading Text, because the heading goes in as
     * the title argument in topBarDialogLambda.
     */
    val topBarContentLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = "这是使用 CustomTopBar 的底部弹出 Dialog",
                fontSize = 14.sp
            )
        }
    }
    /**
     * Dismiss is a no-op here.
     */
    val topBarDialogLambda: @Composable () -> Unit = {
        CustomBottomDialogWithTopBar(
            onDismiss = {},
            title = "带 TopBar 的 Dialog",
            content = topBarContentLambda
        )
    }
    /**
     * This uses the same grey wrapper as surfaceLambda, but around the top-bar variant. The colour
     * is repeated as a literal rather than shared.
     */
    val surfaceWithTopBarLambda: @Composable () -> Unit = {
        Surface(
            color = Color(0xFFF5F5F5),
            content = topBarDialogLambda
        )
    }
}
