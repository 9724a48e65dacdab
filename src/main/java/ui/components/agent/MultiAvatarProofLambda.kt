/*
 * Builds a composable that shows the reissue proof section in a 16 dp padded column, with several
 * image URLs and an empty lambda for each of its three callbacks.
 */
package ui.components.agent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Reissue proof section filled with three images and no-op callbacks
val MultiAvatarProofLambda: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        // Repeating one URL three times fills the list; the 3 after it is passed to
        // ReissueProofSection unchanged.
        ReissueProofSection(
            listOf(
                "https://img.example/upload/avatar/avatar.jpg",
                "https://img.example/upload/avatar/avatar.jpg",
                "https://img.example/upload/avatar/avatar.jpg"
            ),
            3,
            {},
            {},
            {}
        )
    }
}
