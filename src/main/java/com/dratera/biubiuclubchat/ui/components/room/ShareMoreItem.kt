/*
 * Draws the "more" entry with its own layout instead of RoomMenuItem: a clickable column holding a
 * round icon badge above a small label. The whole column is the tap target, and a tap only
 * forwards to onClick.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

@Composable
fun ShareMoreItem(
    onClick:()->Unit,
){
    // Remembered so that one source survives recomposition and is handed to clickable below.
    val interactionSource = remember { MutableInteractionSource() }
    // With indication set to null there is no press ripple, so a tap gives no visual feedback.
    Column (
        modifier = Modifier
            .clickable(
                onClick = { onClick() },
                interactionSource = interactionSource,
                indication = null
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The badge is a 44dp light-gray circle with the 24dp icon centered, which leaves (44 -
        // 24) / 2 = 10dp of space on each side.
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(Color(0xFFF8F8F8), CircleShape)
            ,
            contentAlignment = Alignment.Center
        ) {
            // 图标
            Icon(
                painter = painterResource(id = R.drawable.icon_menu_friends),
                contentDescription = null,
                tint = Color(0xFF212121),
                modifier = Modifier
                    .size(24.dp)
            )
        }

        // 标签文字
        Spacer(modifier = Modifier.height(4.dp))
        // The label is 10sp, in the same dark gray as the icon tint, and sits 4dp under the badge.
        Text(
            text = SafeStringUtils.safeStringResource( R.string.room_menu_more),
            color = Color(0xFF212121),
            fontSize = 10.sp,
        )
    }
}
