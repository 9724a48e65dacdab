/*
 * Renders an empty-list placeholder: a centered column with an optional icon above one line of
 * text, padded 16dp with 8dp between items. The text argument is either a string resource id or a
 * literal string, and any other type falls back to the default empty message. The icon argument is
 * either a drawable id or an ImageVector, and any other value, null included, draws no icon. A
 * private preview shows several colour, icon and size variants inside the app theme.
 */
@file:JvmName("EmptyStateKt")

package ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R

/** 空视图 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier,
    text: Any = R.string.paging_empty_default,
    icon: Any? = R.drawable.img_global_not_search,
    iconTint: Color = Color.Unspecified,
    textColor: Color = Color(0xFF999999),
    textSize: Int = 14,
) {
    // Because text is typed Any, a wrong argument such as a Double does not fail to compile or
    // crash; it shows the default message instead. An Int is always treated as a string resource
    // id and resolved through SafeStringUtils.
    val desc = when (text) {
        is Int -> SafeStringUtils.safeStringResource(text)
        is String -> text
        else -> SafeStringUtils.safeStringResource(R.string.paging_empty_default)
    }
    // The padding comes after the caller's modifier, so it sits inside any clip or background the
    // caller set. In the preview, the coloured rounded box therefore includes a 16dp inset around
    // the icon and text.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This when has no else branch, so a null icon or any other type leaves only the text.
        // Both branches use a fixed 120dp size, and the default Color.Unspecified tint leaves the
        // drawable's own colours untouched.
        when (icon) {
            is Int -> Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(120.dp),
                tint = iconTint
            )

            is ImageVector -> Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(120.dp),
                tint = iconTint
            )
        }
        // textSize is read as sp, so the default 14 becomes 14.sp and scales with the user's
        // font-size setting.
        Text(
            text = desc,
            color = textColor,
            fontSize = textSize.sp
        )
    }
}

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Preview()
@Composable
private fun EmptyStatePreview() {
    // These ARGB literals exceed Int.MAX_VALUE, so Kotlin types them as Long, and toInt keeps the
    // same 32 bits for Color(Int).
    val red = 0xFFFF0000.toInt()
    val green = 0xFF00FF00.toInt()
    val blue = 0xFF0000FF.toInt()

    BiuTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Clip comes before background so the fill gets rounded corners, and weight(1f) on
                // each of the three cards splits the row width equally.
                EmptyState(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(red))
                        .weight(1f),
                    text = R.string.paging_empty_default,
                    icon = R.drawable.img_global_not_search,
                    iconTint = Color(red),
                    textColor = Color(red),
                    textSize = 16
                )
                // No tint or text colour is given here, so the icon keeps its own colours and the
                // text uses the default grey.
                EmptyState(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(green))
                        .weight(1f),
                    text = R.string.paging_empty_default,
                    icon = R.drawable.img_global_no_wave,
                    textSize = 16
                )
                // A literal String exercises the String branch of the text resolution instead of a
                // resource lookup.
                EmptyState(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(blue))
                        .weight(1f),
                    text = "列表空空如也~",
                    icon = R.drawable.loading_icon,
                    textSize = 16
                )
            }
            // This full-width card sits below the row and shows how a 24sp text size looks.
            EmptyState(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(red)),
                text = R.string.paging_empty_default,
                icon = R.drawable.img_global_not_search,
                iconTint = Color(red),
                textColor = Color(red),
                textSize = 24
            )
        }
    }
}
