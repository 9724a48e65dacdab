/*
 * Optional user id and date-range strings plus a non-null page that defaults to 1, so page is
 * always serialized.
 */
package com.dratera.biubiuclubchat.data.request.contact

import com.google.gson.annotations.SerializedName

data class VisitorRequest(

    @SerializedName("user_id")
    val userId: String? = null,

    @SerializedName("start_date")
    val startDate: String? = null,

    @SerializedName("end_date")
    val endDate: String? = null,

    @SerializedName("page")
    val page: Int = 1
)
