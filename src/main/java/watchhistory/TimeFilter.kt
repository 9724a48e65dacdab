package watchhistory

import com.dratera.biubiuclubchat.R

/**
 * Time range of the watch history list. value is sent as the request's time_type; labelRes is the
 * text shown in the filter sheet.
 */
enum class TimeFilter(val value: Int, val labelRes: Int) {
    TODAY(1, R.string.watch_history_today),
    YESTERDAY(2, R.string.watch_history_yesterday),
    THIS_WEEK(3, R.string.watch_history_this_week),
    LAST_WEEK(4, R.string.watch_history_last_week)
}
