/*
 * Lays out one labelled row: a grey title at the start, caller content pushed to the far end, and
 * a trailing arrow icon. The nullable onClick decides both whether the row is clickable and
 * whether the arrow shows, so the two always match.
 */
package ui.components.agent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R

@Composable
fun AgentAttributeRow(
    title: String,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (onClick != null) {
                    // onClick is wrapped in a lambda so the nullable handler can be called after
                    // the null check. When there is no handler, the empty Modifier leaves the
                    // chain unchanged, so no click or ripple is added.
                    Modifier.clickable { onClick() }
                } else {
                    Modifier
                }
            )
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            color = Color(0xFF989898),
            fontSize = 14.sp,
            lineHeight = 14.sp
        )
        // Weight 1f gives this box all width left over by the title and arrow, and CenterEnd
        // places the content at its right edge.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            content()
        }
        // Clickable rows show a trailing arrow
        if (onClick != null) {
            Spacer(modifier = Modifier.width(4.dp))
            androidx.compose.material3.Icon(
                painter = painterResource(R.drawable.icon_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = Color(0xFFCCCCCC)
            )
        }
    }
}
