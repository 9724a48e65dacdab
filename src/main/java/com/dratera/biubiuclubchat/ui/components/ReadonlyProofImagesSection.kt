/*
 * Lays out one gray rounded strip with the title at the left end and the thumbnails at the right.
 * Each thumbnail tap is turned into that image's zero-based index in images, so the caller can
 * open a preview at that position.
 */
package com.dratera.biubiuclubchat.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.NormalImage

/**
 * The proof images already supplied for an order, shown read-only: the title and a row of thumbnails; a tap
 * reports the image's position (for a preview).
 */
@Composable
fun ReadonlyProofImagesSection(
    images: List<String>,
    title: String,
    onImageClick: (Int) -> Unit
) {
    // SpaceBetween puts the title and the thumbnail row at opposite ends. The clip comes before
    // the background so the gray fill takes the rounded corners, and padding comes last so it sits
    // inside the fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = Color(0xFF212121))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The index given to onImageClick is the position in images, so a preview opened with
            // it lines up with the same list. An empty list leaves only the title.
            images.forEachIndexed { index, imageUrl ->
                NormalImage(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onImageClick(index) },
                    model = imageUrl,
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
