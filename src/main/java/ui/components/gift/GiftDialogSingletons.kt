/*
 * Keeps two composable lambdas as fields of a single object, so each is created once. The
 * container lambda places the content lambda inside GiftDialogContainer.
 */
package ui.components.gift

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Sample composable content for [GiftDialogContainer].
 */
object GiftDialogSingletons {
    /**
     * BoxScope receiver means this can run only where a BoxScope is in scope, as inside the
     * container's content block. It fills the full width at a fixed 300 dp height and centers its
     * child.
     */
    val dialogContentLambda: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = {
        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(300.dp),
            contentAlignment = androidx.compose.ui.Alignment.Center,
        ) {
            // White text assumes a dark background behind the dialog content.
            androidx.compose.material3.Text(
                text = "Dialog Content Area",
                color = androidx.compose.ui.graphics.Color.White,
            )
        }
    }

    /**
     * Calling dialogContentLambda() inside the content block compiles only if that block supplies
     * a BoxScope receiver.
     */
    val dialogContainerLambda: @Composable () -> Unit = {
        GiftDialogContainer(
            content = { dialogContentLambda() },
        )
    }
}
