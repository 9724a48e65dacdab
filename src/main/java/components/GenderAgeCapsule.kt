package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.model.Gender

/**
 * A small capsule with the gender sign and the age: blue with ♂ for male, pink with ♀ for female;
 * an unknown gender draws nothing, a blank age shows the sign alone.
 */
@Composable
fun GenderAgeCapsule(
    gender: Gender,
    age: String?,
    modifier: Modifier = Modifier,
) {
    val (symbol, background) = when (gender) {
        Gender.MALE -> "♂" to Color(0xFF4A9DFF)
        Gender.FEMALE -> "♀" to Color(0xFFFF6FA8)
        Gender.UNKNOWN -> return
    }
    Row(
        modifier = modifier
            .background(background, RoundedCornerShape(8.dp))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = symbol + age.orEmpty(), color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}
