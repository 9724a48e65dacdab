package com.dratera.biubiuclubchat.data.request.activity

import com.google.gson.annotations.SerializedName as c_2

/**
 * Built with no arguments, this requests page 1; page is not range-checked.
 */
data class ActivityListRequest(
    @c_2("page") val page: Int = 1
)
