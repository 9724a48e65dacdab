/*
 * Two stateless chat message cards, both 220dp wide on a white rounded background, drawn entirely
 * from the values passed in. The wares card has no click handling. The activity card is clickable
 * as a whole and leaves out its cover when none is given.
 */
package ui.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.utils.DateUtils
import ui.components.NormalImage

/**
 * Mall item (wares) message bubble, 220dp wide: the item picture with its name, count and expiry
 * ([expire] as a timestamp; 0 or less means it never expires).
 */
@Composable
fun WaresBubble(
    waresName: String,
    waresIcon: String,
    count: Int,
    expire: Long
) {
    // The background comes before padding, so the white rounded fill also covers the 12dp inner
    // padding.
    Row(
        modifier = Modifier
            .width(220.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The item picture is a fixed 56dp square on the card's left.
        NormalImage(Modifier.size(56.dp), waresIcon, null)
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            // The name and count share one line of text, for example "Rose x3", cut with an
            // ellipsis after two lines.
            Text(
                text = "$waresName x$count",
                color = Color(0xFF333333),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // A non-positive expire, for example 0, sets never to true. Any positive timestamp is
            // passed through for formatting.
            Text(
                text = DateUtils.formatExpireTime(expire, never = expire <= 0),
                color = Color(0xFF999999),
                fontSize = 11.sp
            )
        }
    }
}

/**
 * Activity card message bubble, 220dp wide: cover picture, title and text; a tap calls [onClick]
 * (the card's jump).
 */
@Composable
fun ActivityCardBubble(
    title: String,
    content: String,
    cover: String,
    onClick: () -> Unit
) {
    // clickable sits before padding, so a tap anywhere on the card, padding included, calls
    // onClick.
    Column(
        modifier = Modifier
            .width(220.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        // A blank cover skips both the image and its spacer, so the title starts at the top of the
        // card.
        if (cover.isNotBlank()) {
            NormalImage(
                Modifier
                    .fillMaxWidth()
                    .height(110.dp)
                    .clip(RoundedCornerShape(8.dp)),
                cover,
                null
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The title is limited to one line and the text below it to three, each ending with an
        // ellipsis.
        Text(text = title, color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(text = content, color = Color(0xFF787878), fontSize = 12.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
    }
}
