/*
 * Draws the message screen's header: a bold title on the left and two round icon buttons, for
 * contacts and for adding. It keeps no state, and each button passes its tap straight to the
 * matching callback. Text and icon colors both come from the custom palette derived from the
 * current MaterialTheme color scheme.
 */
package app.chat.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.R
import ui.components.RoundIconButton

@Composable
internal fun MessageActionRowContent(
    onContactsClick: () -> Unit,
    onAddClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically // 垂直居中对齐
    ) {
        // weight(1f) gives the title all the width the buttons leave, which pushes them to the
        // right edge and leaves no free space for SpaceBetween to spread.
        Text(
            // 使用安全的字符串资源获取函数
            text = safeStringResource(R.string.nav_message),
            modifier = Modifier.weight(1f),
            color = getCustom(MaterialTheme.colorScheme).textColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        // 通讯录按钮
        RoundIconButton(
            icon = R.drawable.icon_contacts,
            text = safeStringResource(R.string.contact_address_book),
            tint = getCustom(MaterialTheme.colorScheme).iconColor,
            onClick = onContactsClick,
        )

        // A fixed 20dp gap sits between the two buttons, whatever the row's width.
        Spacer(modifier = Modifier.width(20.dp))

        // 添加按钮
        RoundIconButton(
            icon = R.drawable.icon_add_circle,
            text = safeStringResource(R.string.add),
            tint = getCustom(MaterialTheme.colorScheme).iconColor,
            onClick = onAddClick
        )
    }
}
