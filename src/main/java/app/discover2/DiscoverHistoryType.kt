package app.discover2

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.R

/**
 * The tabs of the discover history page. value is the `type` the server's /match/like/list takes.
 */
enum class DiscoverHistoryType(val value: Int, @StringRes val titleRes: Int, @StringRes val emptyRes: Int) {
    LIKED(1, R.string.discover_history_liked, R.string.discover_no_history_liked),
    DISLIKED(2, R.string.discover_history_disliked, R.string.discover_no_history_disliked),
    RECENT_VIEWED(3, R.string.discover_recent_viewed, R.string.discover_no_recent_viewed),
}
