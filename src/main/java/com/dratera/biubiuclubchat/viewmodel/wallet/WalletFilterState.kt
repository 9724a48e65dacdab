/*
 * Holds the filter choices for one record type: a category index with its filter string, a date
 * range, and optional start and end times.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import ui.components.DateRange

/**
 * By default the date range uses the localized all-time label with two empty strings, and the
 * times are null.
 */
data class WalletFilterState(
    val selectedCategoryIndex: Int = 0,
    val filter: String? = null,
    val selectedDateRange: DateRange = DateRange(AppLocalizer.getString(R.string.wallet_filter_all_time), "", ""),
    val startTime: String? = null,
    val endTime: String? = null,
    val dateSelected: Boolean = false, // 标记是否选择了日期，初始为 false
)
