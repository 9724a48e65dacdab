/*
 * Stores a composable lambda with a BoxScope receiver that draws bold white 16sp text centered in
 * whatever Box calls it.
 */
package ui.components.guild

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val MemberRankHeaderBackgroundContentComposable: @Composable BoxScope.() -> Unit = @Composable {
        // Modifier.align comes from the BoxScope receiver, so this lambda can only be invoked
        // inside a Box.
        Text(
            text = "示例内容",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
