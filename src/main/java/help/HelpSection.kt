package help

import androidx.annotation.StringRes

/**
 * One titled paragraph of a built-in help page; both texts are string resources.
 */
data class HelpSection(
    @StringRes val title: Int,
    @StringRes val description: Int
)
