/*
 * Shows a centred single-choice list in a sheet coloured from the theme's custom palette. A tap
 * only reports a position and stores nothing: the highlight follows whatever selectedIndex the
 * caller passes back, and the sheet stays open unless the caller dismisses it. A selectedIndex
 * outside the list, such as -1, highlights no entry.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.custom

/**
 * Bottom sheet listing [options] under [title]; the entry at [selectedIndex] is highlighted and
 * tapping an entry calls [onOptionSelected] with its position.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OptionPickerBottomSheet(
    title: String,
    options: List<String>,
    selectedIndex: Int,
    onOptionSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Background, title, option and accent colours all come from this one custom scheme.
    val colors = MaterialTheme.colorScheme.custom
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = colors.background) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            Text(
                text = title,
                color = colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            )
            // Height is capped at 400dp, so longer lists scroll inside the sheet and short ones
            // wrap their content.
            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                // The reported value is the position, not the text, so two identical option
                // strings are still told apart and callers map the index back into their own list.
                itemsIndexed(options) { index, option ->
                    val selected = index == selectedIndex
                    // clickable comes before padding, so the 14dp vertical padding is part of the
                    // tap area.
                    Text(
                        text = option,
                        color = if (selected) colors.accent else colors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onOptionSelected(index) }
                            .padding(vertical = 14.dp)
                    )
                }
            }
        }
    }
}
