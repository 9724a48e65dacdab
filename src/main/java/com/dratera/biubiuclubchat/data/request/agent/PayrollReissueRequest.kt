/*
 * Pairs a withdrawal order id with reissue proof images, which are held in a single string.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class PayrollReissueRequest(
  @SerializedName("withdrawal_order_id") val withdrawalOrderId: String,
  @SerializedName("reissue_proof_imgs")  val reissueProofImgs: String,
)
