package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are required; total is kept as given and never checked against list.size.
 */
data class CollectionDecorationListResponse(
    @c_2("total") val total: Int,
    @c_2("list") val list: List<CollectionDecorationItem>,
)
