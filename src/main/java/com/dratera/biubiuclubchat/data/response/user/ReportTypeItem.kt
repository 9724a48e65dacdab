/*
 * One report type parsed by Gson, with a key for lists.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as JsonField

data class ReportTypeItem(
    @field:JsonField("id")
    val id: String,
    @field:JsonField("name")
    val name: String
) {
    /**
     * Blank ids fall back to an identity-hash key, which differs per instance.
     */
    val listItemKey: String
        get() = id.ifBlank { null } ?: "report_${System.identityHashCode(this)}"
}
