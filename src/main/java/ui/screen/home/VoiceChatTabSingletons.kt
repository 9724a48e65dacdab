/*
 * Holds three grid item lambdas: a progress bar, a loading box and an empty-state message. Each is
 * created once, when the object is first used. The getters hand back that same instance on every
 * call, so repeated callers never get a fresh lambda.
 */
package ui.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import ui.components.CustomLoading

/**
 * Shared item content for the voice chat tab list: progress bar, loading and empty state.
 */
object VoiceChatTabSingletons {
    /**
     * No progress value is given, so the bar is indeterminate. The track is white at alpha 0x1A,
     * roughly 10% opacity, under a cyan indicator, inset 8 dp on each side.
     */
    private val progressItem: @Composable LazyGridItemScope.() -> Unit = {
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            color = Color(0xFF00E5FF),
            trackColor = Color(0x1AFFFFFF)
        )
    }

    /**
     * The fixed 300 dp height with centered alignment puts the spinner in the middle of a
     * full-width block of set size, whatever the grid around it holds.
     */
    private val loadingItem: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp),
            contentAlignment = Alignment.Center
        ) {
            CustomLoading()
        }
    }

    /**
     * The image and text stack from the top and are centered horizontally, with 32 dp padding on
     * every side.
     */
    private val emptyItem: @Composable LazyGridItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is decorative, so its content description is null and accessibility
            // services skip it.
            Image(
                painter = painterResource(id = R.drawable.img_global_empty),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
            // This puts an 8 dp gap between the 120 dp image and the message below it.
            Spacer(modifier = Modifier.height(8.dp))
            
            val emptyText = safeStringResource(
                R.string.empty_no_rooms
            )
            
            // The message is drawn as a grey 14 sp line beneath the image.
            Text(
                text = emptyText,
                color = Color(0xFF999999),
                fontSize = 14.sp
            )
        }
    }
    
    /**
     * 获取进度项单例
     */
    fun getProgressItem() = progressItem
    
    /**
     * 获取加载项单例
     */
    fun getLoadingItem() = loadingItem
    
    /**
     * 获取空状态项单例
     */
    fun getEmptyItem() = emptyItem
}
