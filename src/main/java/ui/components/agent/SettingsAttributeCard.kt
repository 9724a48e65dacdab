/*
 * Renders a settings entry as a white rounded card with a grey title header. In the plain form the
 * content sits inline at the header's right, followed by a right arrow. In the expandable form the
 * header shows an up or down arrow, and the content appears beneath the header when open. The open
 * state is kept in the remembered internalExpanded, which the LaunchedEffect seeds from and syncs
 * to the expanded parameter. Header clicks either flip that state (when toggles is set) or call
 * onClick.
 */
package ui.components.agent

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R

@Composable
fun SettingsAttributeCard(
    title: String,
    onClick: (() -> Unit)? = null,
    expandable: Boolean = false,
    leading: (@Composable () -> Unit)? = null,
    expanded: Boolean = false,
    toggles: Boolean = false,
    content: @Composable () -> Unit,
) {
    // remember reads expanded only on first composition; later changes to the parameter reach this
    // state only through the effect below.
    val internalExpanded = remember { mutableStateOf(expanded) }
    // Reruns whenever expanded changes. Without toggles the state simply mirrors expanded. With
    // toggles the parent can open the card but not close it: if internalExpanded is true and
    // expanded turns false, none of the three conditions holds, so the card stays open.
    LaunchedEffect(expanded) { if (internalExpanded.value == expanded || !toggles || expanded) internalExpanded.value = expanded }
    Card(
        modifier = Modifier.fillMaxWidth().shadow(8.dp, RoundedCornerShape(12.dp)).border(0.5.dp, Color(0xFFE5E5E5), RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = null
    ) {
        val clickable = (onClick != null || expandable)
        // indication = null removes the ripple. When toggles is true, onClick is never called,
        // even if one was given.
        val ms = if (clickable) Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
            if (toggles) internalExpanded.value = !internalExpanded.value
            else onClick?.invoke()
        } else Modifier
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Only the header row takes clicks; expanded content below it is outside this
            // clickable area.
            Row(modifier = Modifier.fillMaxWidth().then(ms), verticalAlignment = Alignment.CenterVertically) {
                Text(text = title, color = Color(0xFF989898), fontSize = 14.sp, lineHeight = 14.sp)
                if (expandable) {
                    Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
                        // Leading appears only while collapsed, beside the down arrow.
                        if (leading != null && !internalExpanded.value) { leading(); Spacer(modifier = Modifier.width(4.dp)) }
                        Icon(painter = painterResource(if (internalExpanded.value) R.drawable.icon_arrow_up else R.drawable.icon_arrow_down), contentDescription = null, modifier = Modifier.size(16.dp), tint = Color(0xFFCCCCCC))
                    }
                } else {
                    Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
                        // fill = false lets content shrink to the width left after the title,
                        // without stretching, so the arrow stays at the end.
                        Box(modifier = Modifier.weight(1f, fill = false), contentAlignment = Alignment.TopStart) { content() }
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(painter = painterResource(R.drawable.icon_arrow_right), contentDescription = null, modifier = Modifier.size(12.dp), tint = Color(0xFFCCCCCC))
                    }
                }
            }
            // Expanded content goes below the header after a 12dp gap.
            if (expandable && internalExpanded.value) { Spacer(modifier = Modifier.height(12.dp)); content() }
        }
    }
}
