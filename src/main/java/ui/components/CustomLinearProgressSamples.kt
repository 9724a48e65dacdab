/*
 * Shows a sample gallery of CustomLinearProgress bars in three groups: plain bars at fixed
 * fractions, bars with gradient brushes, and bars with varied heights and corner radii. Each group
 * is a composable lambda kept in a local value and called in turn inside one outer Column, so the
 * groups stack top to bottom. Within a group, a padded Column stacks each label Text above its
 * bar, with 12dp spacers between pairs. The samples share no state, and every value is a literal.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Sample Component
@Composable
fun CustomLinearProgressSamples() {
    // Sample 1: Progress bars
    val percentageBarsLambda = @Composable {
        // Each group carries its own 16dp padding, so adjacent groups end up 32dp apart (16dp
        // bottom plus 16dp top).
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The labels are fixed strings that are not derived from progress, so a changed
            // progress value needs its label edited by hand.
            Text("0.0 (0%)")
            // fillMaxWidth comes before height, so the bar spans the padded width and stays 8dp
            // tall.
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp),
                progress = 0f,
                trackColor = Color(0xFFF8F8F8)
            )

            // The 12dp spacer separates one bar from the next label, and the same gap is used in
            // every group.
            Spacer(modifier = Modifier.height(12.dp))
            Text("0.5 (50%)")
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp),
                progress = 0.5f,
                trackColor = Color(0xFFF8F8F8)
            )

            Spacer(modifier = Modifier.height(12.dp))
            Text("1.0 (100%)")
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp),
                progress = 1f,
                trackColor = Color(0xFFF8F8F8)
            )

        }
    }

    // Sample 2: Gradient progress
    val gradientProgressLambda = @Composable {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("Gradient Progress")
            // A horizontalGradient built only from a color list spreads those colors across the
            // full horizontal extent of the area it paints.
            val progressBrush = Brush.horizontalGradient(
                listOf(Color(0xFF0FDF7E), Color(0xFF00BFA5))
            )
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp),
                progress = 0.7f,
                trackColor = Color(0xFFF0F0F0),
                gradientProgress = progressBrush
            )

            Spacer(modifier = Modifier.height(12.dp))
            Text("Gradient Track & Progress")
            val trackBrush = Brush.horizontalGradient(
                listOf(Color(0xFFE0E0E0), Color(0xFFBDBDBD))
            )
            val progressBrush2 = Brush.horizontalGradient(
                listOf(Color(0xFF00C6FF), Color(0xFF0072FF))
            )
            // This call passes gradientTrack without any trackColor, so the track look depends on
            // how CustomLinearProgress treats that pair.
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp),
                progress = 0.4f,
                gradientTrack = trackBrush,
                gradientProgress = progressBrush2
            )

        }
    }

    // Sample 3: Thick bars
    val thickRoundedLambda = @Composable {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("65%")

            // The 8dp radius is close to this bar's 10dp height.
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp),
                progress = 0.65f,
                trackColor = Color(0xFFE0F6E0),
                cornerRadius = 8.dp
            )

            Spacer(modifier = Modifier.height(12.dp))
            Text("Thick, rounded")
            // 50dp is far above half of the 16dp height. The 0x33 leading byte in the ARGB track
            // color gives about 20% opacity (51/255).
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp),
                progress = 0.3f,
                trackColor = Color(0x33FF4CA2),
                cornerRadius = 50.dp
            )

            Spacer(modifier = Modifier.height(12.dp))
            Text("Custom Styles")
            // This is the only sample that sets progressColor explicitly.
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp),
                progress = 0.6f,
                trackColor = Color(0xFFF0F0F0),
                progressColor = Color(0xFFFFC107),
                cornerRadius = 12.dp
            )
        }
    }

    // The call order here sets the vertical order of the three groups.
    Column {
        percentageBarsLambda()
        gradientProgressLambda()
        thickRoundedLambda()
    }
}
