/*
 * Keeps ready-made composable lambdas for the registration screen: two white 16 sp text labels for
 * the gender choices, and two gray icons for clear and refresh actions with localized content
 * descriptions. The gender labels take a RowScope receiver, so they can be passed as row content.
 * The icon lambdas take no receiver, so they fit any slot.
 */
package account.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

object RegisterScreenComposables {
    val femaleGenderButton: (@Composable RowScope.() -> Unit) = {
        Text(
            text = safeStringResource(R.string.register_gender_female),
            color = Color.White,
            fontSize = 16.sp
        )
    }
    
    /**
     * No size modifier is set, so this icon uses Icon's default size.
     */
    val clearIcon: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.icon_clear),
            contentDescription = safeStringResource(R.string.cd_clear),
            tint = Color.Gray
        )
    }
    
    val refreshIcon: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.icon_refresh),
            contentDescription = safeStringResource(R.string.cd_refresh),
            tint = Color.Gray
        )
    }
    
    val maleGenderButton: (@Composable RowScope.() -> Unit) = {
        Text(
            text = safeStringResource(R.string.register_gender_male),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}
