/*
 * The app's shared capsule button plus two preset wrappers. CustomButton first folds its aliased
 * parameters into one look, one size, one loading flag and one icon. It then maps the look to a
 * background brush, border and text colour from the theme. A single modifier chain draws the
 * button and runs the optionally debounced click. The content is either a spinner or a row of text
 * with an optional icon. ConfirmButton and CancelButton only fix the look and forward the rest of
 * their arguments.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalCustomColors
import com.dratera.biubiuclubchat.data.enum_.IconPosition

/** The button look is chosen with ButtonStyle; callers also name it ButtonVariant or ButtonType. */
typealias ButtonVariant = ButtonStyle
typealias ButtonType = ButtonStyle

/** The button size is chosen with ComponentSize; callers also name it ButtonSize. */
typealias ButtonSize = ComponentSize

/** Clicks closer together than this are dropped when debounceClick is on. */
private const val DEBOUNCE_INTERVAL_MS = 500L

/**
 * The app's shared capsule button. The look comes from the theme's ButtonColors for the chosen
 * variant (callers pass it as variant, style, type, buttonStyle or buttonType), the height and
 * text size from the ComponentSize. While loading it shows a spinner and ignores clicks.
 */
@Composable
fun CustomButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ComponentSize = ComponentSize.MEDIUM,
    enabled: Boolean = true,
    variant: ButtonStyle? = null,
    style: ButtonStyle? = null,
    type: ButtonStyle? = null,
    buttonStyle: ButtonStyle? = null,
    buttonType: ButtonStyle? = null,
    isLoading: Boolean = false,
    loading: Boolean = false,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight = FontWeight.Medium,
    icon: Int? = null,
    iconRes: Int? = null,
    iconPosition: IconPosition = IconPosition.TEXT_LEFT,
    singleLine: Boolean = true,
    debounceClick: Boolean = false,
    color: Color = Color.Unspecified,
    textColor: Color = color,
    backgroundGradient: Brush? = null,
    componentSize: ComponentSize? = null,
    fullWidth: Boolean = false,
) {
    val buttonColors = LocalCustomColors.current.buttonColors
    // The first non-null wins, in parameter order. For example, style = SECONDARY with type = TEXT
    // gives SECONDARY; passing none gives PRIMARY.
    val look = variant ?: style ?: type ?: buttonStyle ?: buttonType ?: ButtonStyle.PRIMARY
    val busy = isLoading || loading
    // icon takes precedence over iconRes when both are set.
    val iconId = icon ?: iconRes
    // componentSize overrides size when it is non-null. For example, LARGE gives a 44dp height,
    // 16sp text and 24dp side padding; the spinner and icon are then 22dp, half the height.
    val (height, defaultFontSize, horizontalPadding) = when (componentSize ?: size) {
        ComponentSize.SMALL -> Triple(28.dp, 12.sp, 12.dp)
        ComponentSize.MEDIUM -> Triple(36.dp, 14.sp, 16.dp)
        ComponentSize.LARGE -> Triple(44.dp, 16.sp, 24.dp)
    }
    // Fifty percent corners turn both ends into full semicircles at any height.
    val shape = RoundedCornerShape(percent = 50)
    val primaryBrush = Brush.horizontalGradient(
        listOf(
            buttonColors.primaryGradientStart,
            buttonColors.primaryGradientMiddle,
            buttonColors.primaryGradientEnd
        )
    )
    // Background brush, border colour and text colour for each variant.
    val (background, borderColor, contentColor) = when (look) {
        // PRIMARY and CONFIRM look identical: the three-stop theme gradient with no border.
        ButtonStyle.PRIMARY, ButtonStyle.CONFIRM ->
            Triple(primaryBrush, null, buttonColors.primaryText)
        // The flat secondary fill is written as a two-stop gradient of one colour, so every
        // background stays a Brush.
        ButtonStyle.SECONDARY -> Triple(
            Brush.linearGradient(listOf(buttonColors.secondaryBackground, buttonColors.secondaryBackground)),
            buttonColors.secondaryBorder,
            buttonColors.secondaryText
        )
        // OUTLINED and TEXT have a null background, which leaves the background modifier out
        // entirely.
        ButtonStyle.OUTLINED -> Triple(null, buttonColors.outlinedBorder, buttonColors.outlinedText)
        ButtonStyle.TEXT -> Triple(null, null, buttonColors.textText)
        ButtonStyle.CANCEL -> Triple(
            Brush.linearGradient(listOf(buttonColors.cancelBackground, buttonColors.cancelBackground)),
            buttonColors.cancelBorder,
            buttonColors.cancelText
        )
    }
    // An explicit textColor, or color (its default), replaces the variant's text colour.
    // Unspecified keeps the variant's colour.
    val finalTextColor = if (textColor != Color.Unspecified) textColor else contentColor
    // Remembered across recompositions. The starting value of 0 lets the first click through,
    // since now minus 0 far exceeds 500ms.
    val lastClickAt = remember { mutableLongStateOf(0L) }
    // Disabled or loading both remove clickability. The 50% alpha below depends only on enabled,
    // so a loading button stays fully opaque.
    val clickable = enabled && !busy

    // Order matters here: clip comes before the background and border so they follow the capsule.
    // Padding comes last, so the click area includes it. backgroundGradient, when given, replaces
    // the variant's background.
    Box(
        modifier = modifier
            .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
            .height(height)
            .alpha(if (enabled) 1f else 0.5f)
            .clip(shape)
            .then((backgroundGradient ?: background)?.let { Modifier.background(it, shape) } ?: Modifier)
            .then(borderColor?.let { Modifier.border(1.dp, it, shape) } ?: Modifier)
            .clickable(enabled = clickable) {
                val now = System.currentTimeMillis()
                // For example, clicks at 1000ms and 1300ms: the second is dropped (300 < 500). A
                // dropped click does not move lastClickAt, so a click at 1600ms passes (600 ≥
                // 500).
                if (debounceClick && now - lastClickAt.longValue < DEBOUNCE_INTERVAL_MS) return@clickable
                // The time is recorded even with debouncing off, so turning debounceClick on takes
                // effect from the very next click.
                lastClickAt.longValue = now
                onClick()
            }
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.Center
    ) {
        // While busy, the spinner replaces both text and icon, in the text colour at half the
        // button height.
        if (busy) {
            CircularProgressIndicator(
                modifier = Modifier.size(height / 2),
                color = finalTextColor,
                strokeWidth = 2.dp
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // TEXT_LEFT and CONTAINER_LEFT both place the icon just before the text; every
                // other position places it just after.
                val iconLeft = iconPosition == IconPosition.TEXT_LEFT || iconPosition == IconPosition.CONTAINER_LEFT
                if (iconId != null && iconLeft) ButtonIcon(iconId, height, trailing = false)
                Text(
                    text = text,
                    color = finalTextColor,
                    fontSize = if (fontSize != TextUnit.Unspecified) fontSize else defaultFontSize,
                    fontWeight = fontWeight,
                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis
                )
                if (iconId != null && !iconLeft) ButtonIcon(iconId, height, trailing = true)
            }
        }
    }
}

/**
 * Draws the icon at half the button height. The 4dp gap always falls on the side facing the text:
 * after a leading icon, before a trailing one.
 */
@Composable
private fun ButtonIcon(iconId: Int, buttonHeight: Dp, trailing: Boolean) {
    if (trailing) Spacer(Modifier.width(4.dp))
    Image(
        painter = painterResource(id = iconId),
        contentDescription = null,
        modifier = Modifier.size(buttonHeight / 2)
    )
    if (!trailing) Spacer(Modifier.width(4.dp))
}

/** A CustomButton in the CONFIRM look. */
@Composable
fun ConfirmButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ComponentSize = ComponentSize.MEDIUM,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // Only loading, size and enabled are passed through; every other CustomButton option keeps its
    // default.
    CustomButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        size = size,
        enabled = enabled,
        variant = ButtonStyle.CONFIRM,
        isLoading = isLoading
    )
}

/** A CustomButton in the CANCEL look. */
@Composable
fun CancelButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ComponentSize = ComponentSize.MEDIUM,
    enabled: Boolean = true,
) {
    // There is no loading parameter, so a cancel button never shows the spinner.
    CustomButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        size = size,
        enabled = enabled,
        variant = ButtonStyle.CANCEL
    )
}
