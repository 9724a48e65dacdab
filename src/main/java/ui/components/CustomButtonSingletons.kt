/*
 * Builds a fixed showcase of the button components. A single composable lambda lays out a padded
 * column in which each row or line changes one parameter at a time: size, variant, icon side,
 * loading flag or enabled flag. Every button gets a reference to one of the private no-op click
 * functions, so tapping any of them has no effect. The nested object holds the lambda and the
 * outer property exposes that same instance to callers.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.IconPosition

/**
 * Holds no mutable state, so rendering the showcase any number of times gives the same layout.
 */
object CustomButtonSingletons {
    // 示例按钮的空点击回调
    private fun cancelClick() {}
    private fun confirmClick() {}
    private fun secondaryClick() {}
    private fun outlinedClick() {}
    private fun textButtonClick() {}
    private fun withLeftIconClick() {}
    private fun withRightIconClick() {}
    private fun loadingClick() {}
    private fun loadingConfirmClick() {}
    private fun disabledPrimaryClick() {}
    private fun disabledOutlinedClick() {}
    private fun primarySmallClick() {}
    private fun primaryMediumClick() {}
    private fun primaryLargeClick() {}

    /**
     * The nested object is created on first access to its member, and its content lambda is built
     * once at that point.
     */
    object CustomButtonLambda {
        /**
         * The lambda takes no parameters, so callers cannot pass a modifier or click handlers;
         * everything is fixed inside it.
         */
        val content = @Composable {
            // A 16dp padding and 16dp gaps separate the groups, and Alignment.Start left-aligns
            // rows even when their widths differ.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Keeps the variant at PRIMARY and changes only the size, so the three sizes
                // appear side by side for comparison.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    CustomButton(
                        text = "Primary Small",
                        onClick = ::primarySmallClick,
                        type = ButtonVariant.PRIMARY,
                        size = ButtonSize.SMALL,
                    )

                    CustomButton(
                        text = "Primary Medium",
                        onClick = ::primaryMediumClick,
                        type = ButtonVariant.PRIMARY,
                        size = ButtonSize.MEDIUM,
                    )

                    CustomButton(
                        text = "Primary Large",
                        onClick = ::primaryLargeClick,
                        type = ButtonVariant.PRIMARY,
                        size = ButtonSize.LARGE,
                    )
                }
                // Passes only text and onClick to the confirm and cancel wrappers, so whatever
                // defaults they define decide their look.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    ConfirmButton(
                        text = "Confirm",
                        onClick = ::confirmClick
                    )

                    CancelButton(
                        text = "Cancel",
                        onClick = ::cancelClick
                    )
                }

                // Neither button passes a size, so both use CustomButton's default size and differ
                // only in variant.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    CustomButton(
                        text = "Secondary",
                        onClick = ::secondaryClick,
                        type = ButtonVariant.SECONDARY
                    )

                    CustomButton(
                        text = "Outlined",
                        onClick = ::outlinedClick,
                        type = ButtonVariant.OUTLINED
                    )
                }

                // The text-variant and icon buttons sit directly in the Column, so each one takes
                // its own line.
                CustomButton(
                    text = "Text Button",
                    onClick = ::textButtonClick,
                    type = ButtonVariant.TEXT
                )
                // Puts the drawable on the left of the label by pairing iconRes with
                // IconPosition.TEXT_LEFT.
                CustomButton(
                    text = "With Left Icon",
                    onClick = ::withLeftIconClick,
                    type = ButtonVariant.PRIMARY,
                    iconRes = R.drawable.icon_save,
                    iconPosition = IconPosition.TEXT_LEFT
                )
                // Uses the same setup as the left-icon button but with TEXT_RIGHT, so only the
                // icon position differs.
                CustomButton(
                    text = "With Right Icon",
                    onClick = ::withRightIconClick,
                    type = ButtonVariant.PRIMARY,
                    iconRes = R.drawable.icon_arrow_right,
                    iconPosition = IconPosition.TEXT_RIGHT
                )
                // Shows isLoading = true on two variants; the two buttons have the same label and
                // differ only in type and callback.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    CustomButton(
                        text = "Loading",
                        onClick = ::loadingClick,
                        type = ButtonVariant.PRIMARY,
                        isLoading = true
                    )

                    CustomButton(
                        text = "Loading",
                        onClick = ::loadingConfirmClick,
                        type = ButtonVariant.CONFIRM,
                        isLoading = true
                    )
                }
                // Both buttons pass enabled = false, yet each still gets a click reference, which
                // the onClick parameter appears to require.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    CustomButton(
                        text = "Disabled",
                        onClick = ::disabledPrimaryClick,
                        type = ButtonVariant.PRIMARY,
                        enabled = false
                    )
                    CustomButton(
                        text = "Disabled",
                        onClick = ::disabledOutlinedClick,
                        type = ButtonVariant.OUTLINED,
                        enabled = false
                    )
                }
            }
        }
    }
    val customButtonLambda: @Composable () -> Unit = CustomButtonLambda.content
}
