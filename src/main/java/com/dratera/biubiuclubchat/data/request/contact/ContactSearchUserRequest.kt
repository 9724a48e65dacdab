/*
 * Search body whose keyword property serializes as "keywords"; page defaults to 1.
 */
package com.dratera.biubiuclubchat.data.request.contact

import com.google.gson.annotations.SerializedName

data class ContactSearchUserRequest(
    @SerializedName("keywords")
    val keyword: String? = null,

    @SerializedName("page")
    val page: Int? = 1
)
