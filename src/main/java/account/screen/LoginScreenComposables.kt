/*
 * Holds a reusable composable lambda for the login screen that draws a white 28 dp user icon,
 * using the login string as its content description.
 */
package account.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

object LoginScreenComposables {
    /**
     * Stored as a RowScope value rather than a function, so callers can pass this lambda directly
     * as row content.
     */
    val loginIcon: (@Composable RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.icon_login_user),
            contentDescription = safeStringResource(R.string.account_login),
            modifier = Modifier.size(28.dp),
            tint = Color.White
        )
    }
}
