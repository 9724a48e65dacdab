/*
 * Renders five IDE previews of BiuSlider, each with a different setup: default arguments, a solid
 * green track and thumb, zero thumb elevation, a black background, and a 0 to 100 range. Each
 * preview keeps its own remembered float state. That state is passed in as value and written back
 * by onValueChange, so dragging the slider in interactive preview moves it and updates any text
 * that reads the state.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * 预览组件
 * 提供不同配置的 BiuSlider 预览示例
 */
object BiuSliderPreviews {
    
    /**
     * showBackground draws a background behind the rendered composable in the preview pane.
     */
    @Preview(showBackground = true)
    @Composable
    fun DefaultStyleSliderPreview() {
        // remember keeps the value across recompositions, so the onValueChange write-back does not
        // snap back to 0.5f on the next frame.
        var value by remember { mutableFloatStateOf(0.5f) }
        
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("默认样式 (渐变色 + 阴影)")
            BiuSlider(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
    
    @Preview(showBackground = true)
    @Composable
    fun GreenColorSliderPreview() {
        var value by remember { mutableFloatStateOf(0.3f) }
        
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("自定义颜色 (纯绿色)")
            BiuSlider(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier.fillMaxWidth(),
                activeTrackBrush = Brush.horizontalGradient(
                    colors = listOf(Color(0xFF4CAF50), Color(0xFF4CAF50))
                ),
                thumbColor = Color(0xFF4CAF50)
            )
        }
    }
    
    @Preview(showBackground = true)
    @Composable
    fun NoShadowSliderPreview() {
        var value by remember { mutableFloatStateOf(0.6f) }
        
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("无阴影样式")
            // The only argument that differs from the default preview is thumbElevation set to
            // 0.dp.
            BiuSlider(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier.fillMaxWidth(),
                thumbElevation = 0.dp
            )
        }
    }
    
    @Preview(showBackground = true)
    @Composable
    fun DarkBackgroundSliderPreview() {
        var value by remember { mutableFloatStateOf(0.7f) }
        
        // background comes before padding in the chain, so the black fill also covers the 16.dp
        // padded margin.
        Column(
            modifier = Modifier
                .background(Color.Black)
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The text color is set explicitly so the label stays readable on the black
            // background.
            Text("深色背景", color = Color.White)
            BiuSlider(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
    
    @Preview(showBackground = true)
    @Composable
    fun VolumeSliderPreview() {
        // The start value 80f is on the 0 to 100 scale given by valueRange below, not a 0 to 1
        // fraction.
        var volume by remember { mutableFloatStateOf(80f) }
        
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("音量控制 (0-100)")
            BiuSlider(
                value = volume,
                onValueChange = { volume = it },
                modifier = Modifier.fillMaxWidth(),
                valueRange = 0f..100f
            )
            Spacer(modifier = Modifier.height(8.dp))
            // toInt truncates toward zero, so a volume of 79.6 shows as 79. The label recomposes
            // whenever the volume state changes.
            Text("当前音量: ${volume.toInt()}")
        }
    }
}
