/*
 * Gson maps the noble payload here: nullable user info, plus lists of NobleInfo, NoblePrivilege
 * and NobleUserNoble entries.
 */
package com.dratera.biubiuclubchat.data.response.noble

import com.google.gson.annotations.SerializedName

data class NobleResponse(@SerializedName("user_info") val userInfo: NobleUserInfo?, @SerializedName("noble") val nobleList: List<NobleInfo>, @SerializedName(
    "privilege") val privilegeList: List<NoblePrivilege>, @SerializedName("user_noble") val userNoble: List<NobleUserNoble>)
