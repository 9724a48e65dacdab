package ui.components.agent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Reissue proof section without any uploaded images and no-op callbacks
val EmptyProofSectionLambda: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        // The 3 matches the other two samples, so only the image count differs.
        ReissueProofSection(emptyList(), 3, {}, {}, {})
    }
}
