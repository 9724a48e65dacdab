/*
 * Holds the detail of one withdrawal order as parsed from JSON by Gson. SerializedName is imported
 * under the alias JsonKey, so each property reads the JSON key named in its annotation rather than
 * a key matching its own name.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as JsonKey

import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.response.profile.BdmContact

/**
 * Several keys map to differently named properties, such as crystal to point and id to orderId.
 * Most amounts and all timestamps stay as the strings received, while pointServiceAmount, status
 * and countdown are integers. The local currency, dispatch and contact fields default to null, and
 * rejectReason, the only var, defaults to an empty string.
 */
data class WithdrawDetailResponse(
    @JsonKey("id") val orderId: String,
    @JsonKey("channel") val channel: String,
    @JsonKey("order_no") val orderNo: String,
    @JsonKey("store_log_ids") val storeLogIds: String,
    @JsonKey("status") val status: Int,
    @JsonKey("price") val price: String,
    @JsonKey("crystal") val point: String,
    @JsonKey("crystal_service_amount") val pointServiceAmount: Int,
    @JsonKey("crystal_amount") val pointAmount: String,
    @JsonKey("proof_img") val proofImg: String?,
    @JsonKey("reissue_proof_imgs") val reissueProofImgs: List<String>? = null,
    @JsonKey("reject_reason") var rejectReason: String = "",
    @JsonKey("complete_at") val completeAt: String?,
    @JsonKey("paid_at") val paidAt: String?,
    @JsonKey("expired_at") val expiredAt: String?,
    @JsonKey("created_at") val createdAt: String,
    @JsonKey("countdown") val countdown: Int,
    @JsonKey("payment") val payment: PaymentChannel?,
    @JsonKey("agent_user_info") val agentUserInfo: WithdrawAgentUserInfo?,
    @JsonKey("status_text") val statusText: String,

    // Local currency display values
    @JsonKey("local_currency_symbol") val localCurrencySymbol: String? = null,
    @JsonKey("local_currency") val localCurrency: String? = null,
    @JsonKey("local_exchange_rate") val localExchangeRate: String? = null,
    @JsonKey("local_price") val localPrice: String? = null,

    @JsonKey("dispatch_mode") val dispatchMode: Int? = null,
    @JsonKey("contact_info") val contactInfo: BdmContact? = null,
)
