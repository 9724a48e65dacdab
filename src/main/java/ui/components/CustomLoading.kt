package ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme

/**
 * The loading card: a 90dp card with a translucent black background around the looping loading
 * animation. Kotlin form of the decompiled CustomLoadingKt.java.
 */
@Composable
fun CustomLoading(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.size(90.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.1f)),
        content = loadingCardContent
    )
}

@Preview
@Composable
private fun CustomLoadingPreview() {
    BiuTheme(darkTheme = false, content = customLoadingContent)
}
