/*
 * Asks for one page of the activity list; page defaults to 1.
 */
package com.dratera.biubiuclubchat.data.request.activity

import com.google.gson.annotations.SerializedName

data class ActivityListRequest(
    @SerializedName("page") val page: Int = 1
)
