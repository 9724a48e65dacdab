/*
 * Holds an id and account string that Gson fills from the JSON object under the bdm_contact key of
 * a user profile.
 */
package com.dratera.biubiuclubchat.data.response.profile

import com.google.gson.annotations.SerializedName

data class BdmContact(
    @SerializedName("id") val id: String,
    @SerializedName("account") val account: String
)
