/*
 * Paging body for quick comments; leaving out both arguments asks for page 1 with 50 rows.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class QuickCommentRequest(
    @field:JsonKey("page") val page: Int = DEFAULT_PAGE,
    @field:JsonKey("list_rows") val listRows: Int = DEFAULT_LIST_ROWS
) {
    companion object {
        const val DEFAULT_PAGE = 1
        /**
         * Rows per page, sent under list_rows.
         */
        const val DEFAULT_LIST_ROWS = 50
    }
}
