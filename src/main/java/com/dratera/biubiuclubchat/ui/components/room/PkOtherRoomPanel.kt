package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

/** The other room's shield panel in a PK: a tap reports the option's index (audio, video, both). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PkOtherRoomPanel(onOptionClick: (Int) -> Unit, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color.Transparent, dragHandle = null) {
        Box(modifier = Modifier.clip(RoundedCornerShape(20.dp, 20.dp)).drawPanelBackground()) {
            PkOtherRoomContent(
                listOf(R.string.pk_shield_audio, R.string.pk_shield_video, R.string.pk_shield_both).map { safeStringResource(it) },
                onOptionClick,
                onDismiss
            )
        }
    }
}

/**
 * The choices offered for the other room in a PK (block its audio, turn its video off, or both),
 * one row each, then a cancel row. A tap reports the option's index in [options].
 */
@Composable
fun PkOtherRoomContent(
    options: List<String>,
    onOptionClick: (Int) -> Unit,
    onCancel: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        options.forEachIndexed { index, option ->
            PkOtherRoomRow(option) { onOptionClick(index) }
            HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
        }
        PkOtherRoomRow(safeStringResource(R.string.common_cancel), onCancel)
    }
}

@Composable
private fun PkOtherRoomRow(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().height(52.dp).clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.White, fontSize = 15.sp)
    }
}
