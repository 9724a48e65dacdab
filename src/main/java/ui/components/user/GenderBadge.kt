package ui.components.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.model.Gender

/**
 * Round gender mark for a user: a blue circle with ♂ for male, a pink one with ♀ for female
 * ([gender] as the API sends it, 1 or 2); any other value draws nothing.
 */
@Composable
fun GenderBadge(
    gender: Int?,
    size: Dp = 16.dp,
    modifier: Modifier = Modifier,
) {
    val (symbol, background) = when (Gender.fromValue(gender)) {
        Gender.MALE -> "♂" to Color(0xFF4A9DFF)
        Gender.FEMALE -> "♀" to Color(0xFFFF6FA8)
        Gender.UNKNOWN -> return
    }
    val fontSize = with(LocalDensity.current) { (size * 0.7f).toSp() }
    Box(
        modifier = modifier.size(size).background(background, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(text = symbol, color = Color.White, fontSize = fontSize, fontWeight = FontWeight.Bold)
    }
}
