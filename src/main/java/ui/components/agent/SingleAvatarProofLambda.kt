/*
 * Builds a composable that shows the reissue proof section with a one-item list, inside a 16 dp
 * padded column.
 */
package ui.components.agent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Reissue proof section with a single image and no-op callbacks
val SingleAvatarProofLambda: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        // Only the list length differs from the multi-image and empty lambdas.
        ReissueProofSection(
            listOf("https://img.example/upload/avatar/avatar.jpg"),
            3,
            {},
            {},
            {}
        )
    }
}
