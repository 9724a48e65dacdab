/*
 * Sends the point amount to convert, which is serialized under the key crystal.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class PointToCoinRequest(
  @SerializedName("crystal") val point: Int,
)
