/*
 * Maps withdrawal status codes 1 to 10 to a string resource and a color. The text property
 * resolves that resource through AppLocalizer. Only CREATED and PAID set needsCountdown. fromValue
 * and fromStringValue turn raw codes, given as numbers or as text, into statuses.
 */
package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.R
import app.ui.resources.AppLocalizer

/**
 * The color is held as a Long hex literal, and several statuses share one value; for example,
 * REJECTED, EXPIRED and CLOSED all use 0xFFEF5350.
 */
enum class WithdrawStatus(val value: Int, @StringRes val textResId: Int, val color: Long) {
    CREATED(1, R.string.withdraw_status_created, 0xFFFFA726),
    PAID(2, R.string.withdraw_status_paid, 0xFFFFA726),
    COMPLETE(3, R.string.withdraw_status_complete, 0xFF66BB6A),
    REJECTED(4, R.string.withdraw_status_rejected, 0xFFEF5350),
    EXPIRED(5, R.string.withdraw_status_expired, 0xFFEF5350),
    DISPUTE_OPEN(6, R.string.withdraw_status_dispute_open, 0xFFFF9800),
    PENDING_DOCUMENTS(7, R.string.withdraw_status_pending_documents, 0xFFFF9800),
    RESOLVED(8, R.string.withdraw_status_resolved, 0xFF66BB6A),
    DISPUTE_CLOSED(9, R.string.withdraw_status_dispute_closed, 0xFF999999),
    CLOSED(10, R.string.withdraw_status_closed, 0xFFEF5350);

    /**
     * The text is resolved on every access rather than cached, so each read calls AppLocalizer
     * again.
     */
    val text: String
        get() = AppLocalizer.getString(textResId)

    /** 是否需要显示倒计时 */
    val needsCountdown: Boolean
        get() = this == CREATED || this == PAID

    companion object {
        /**
         * Any code outside 1 to 10 returns null.
         */
        fun fromValue(value: Int): WithdrawStatus? = entries.find { it.value == value }

        /**
         * Null input or non-integer text such as "abc" gives null, while "3" gives COMPLETE.
         */
        fun fromStringValue(value: String?): WithdrawStatus? =
            value?.toIntOrNull()?.let { fromValue(it) }
    }
}
