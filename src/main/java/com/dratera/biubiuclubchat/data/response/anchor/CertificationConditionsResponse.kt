/*
 * Gson model pairing optional voice and video certification condition groups, each left null when
 * its key is absent.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

data class CertificationConditionsResponse(
    @SerializedName("voice") val voice: CertificationConditionGroupResponse? = null,
    @SerializedName("video") val video: CertificationConditionGroupResponse? = null
)
