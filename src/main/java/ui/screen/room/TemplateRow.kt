/*
 * Builds the item content for a lazy list of room templates. For each index it looks up the
 * template and marks it selected when its roomKey equals selected. It then renders
 * renderTemplateCard with a click, remembered per onSelect and template, that reports the roomKey.
 * The index must lie within templates.
 */
package ui.screen.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dratera.biubiuclubchat.viewmodel.room.RoomCreateTemplate

// TemplateRow 列表中每一项的内容
fun templateRowItem(
    templates: List<RoomCreateTemplate>,
    selected: String,
    flag: Boolean,
    onSelect: (String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
        val template = templates[index]
        val isSelected = template.roomKey == selected
        
        val onClick = remember(onSelect, template) {
            { selectTemplate(onSelect, template) }
        }
        
        renderTemplateCard(
            template = template,
            isSelected = isSelected,
            flag = flag,
            onClick = onClick
        )
    }
    
/**
 * Private to this file, so it does not clash with the same-named helper in LiveTemplateRow.kt.
 */
private fun selectTemplate(onSelect: (String) -> Unit, template: RoomCreateTemplate) {
    onSelect(template.roomKey)
}
