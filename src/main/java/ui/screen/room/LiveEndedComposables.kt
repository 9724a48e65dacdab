/*
 * Holds ready-made composable lambdas for the live-ended screen as values of one object. They are
 * a grid header with a centered title between two faint white rules, a white close icon, and two
 * previews of LiveEndedScreen that differ only in the followed flag.
 */
package ui.screen.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.LiveEndedUiState

/**
 * LiveEndedScreen 使用的可组合 lambda
 */
object LiveEndedComposables {
    /**
     * Both dividers take weight 1f, so they split whatever width is left after the title and the
     * two 6dp spacers, which keeps the title centered in the full-width row.
     */
    val itemLambda: @Composable LazyGridItemScope.() -> Unit = {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧线
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 0.5.dp,
            color = Color.White.copy(alpha = 0.4f)
        )
        // The 6dp gap on each side keeps the rules from touching the title text.
        Spacer(modifier = Modifier.width(6.dp))
        // 中间标题
        androidx.compose.material3.Text(
            text = safeStringResource(R.string.live_ended_recommend_title),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        Spacer(modifier = Modifier.width(6.dp))
        // 右侧线
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 0.5.dp,
            color = Color.White.copy(alpha = 0.4f)
        )
    }
}
    /**
     * Preview state where the host is already followed (isFollowed = true).
     */
    val screenPreviewLambda: @Composable () -> Unit = {
    LiveEndedScreen(
        uiState = LiveEndedUiState(nickname = "主播昵称", isFollowed = true)
    )
}
    /**
     * With a null contentDescription, accessibility services treat the icon as decorative, so any
     * label must come from the clickable that wraps it.
     */
    val closeIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.icon_close),
        contentDescription = null,
        tint = Color.White
    )
}
    /**
     * Same nickname as the other preview but with isFollowed = false, for checking the
     * not-followed layout.
     */
    val noRecommendPreviewLambda: @Composable () -> Unit = {
    LiveEndedScreen(
        uiState = LiveEndedUiState(nickname = "主播昵称", isFollowed = false)
    )
}
}
