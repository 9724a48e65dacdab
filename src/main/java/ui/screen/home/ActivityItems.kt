package ui.screen.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.dratera.biubiuclubchat.data.response.activity.ActivityResponse
import com.dratera.biubiuclubchat.data.response.activity.UserActivityResponse

/**
 * One official event: its banner image and title. Tapping it runs onClick.
 */
@Composable
internal fun ActivityItem(activityResponse: ActivityResponse, onClick: () -> Unit) {
    ActivityCard(activityResponse.img, activityResponse.title, null, onClick)
}

/**
 * One event hosted in a user's room: cover, title and time.
 */
@Composable
internal fun UserActivityItem(activityResponse: UserActivityResponse, onClick: () -> Unit) {
    ActivityCard(activityResponse.cover, activityResponse.title, activityResponse.time, onClick)
}

@Composable
private fun ActivityCard(imageUrl: String, title: String, subtitle: String?, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable(onClick = onClick)
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = title,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.5f)
                .clip(RoundedCornerShape(12.dp))
        )
        Text(text = title, color = Color(0xFF222222), fontSize = 15.sp, modifier = Modifier.padding(top = 6.dp))
        if (subtitle != null) {
            Text(text = subtitle, color = Color(0xFF888888), fontSize = 12.sp)
        }
    }
}
