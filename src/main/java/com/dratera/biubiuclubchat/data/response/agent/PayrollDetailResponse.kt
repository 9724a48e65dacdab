/*
 * Holds the detail of one payroll order as Gson decodes it from JSON. Each @SerializedName
 * annotation binds a JSON key to a property whose name may differ, so every "crystal" key lands on
 * a property named with "point", for example crystal_amount becomes pointAmount. The nested
 * PaymentChannel, PayrollDetailUserInfo and BdmContact objects are decoded the same way.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.response.profile.BdmContact
import com.google.gson.annotations.SerializedName

/**
 * Money and point amounts are all kept as strings, so any arithmetic must parse them first. Proof
 * images, timestamps, the local-currency group, dispatchMode and contactInfo are nullable, and
 * callers must handle their absence.
 */
data class PayrollDetailResponse(
    @SerializedName("id") val orderId: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("order_no") val orderNo: String,
    @SerializedName("status") val status: Int,
    @SerializedName("price") val price: String,
    @SerializedName("crystal") val point: String,
    @SerializedName("crystal_service_amount") val pointServiceAmount: String,
    @SerializedName("crystal_amount") val pointAmount: String,
    @SerializedName("commission_crystal") val commissionPoint: String,
    @SerializedName("proof_img") val proofImg: String?,
    @SerializedName("reissue_proof_imgs") val reissueProofImgs: List<String>? = null,
    @SerializedName("reject_id") val rejectId: String,
    @SerializedName("complete_at") val completeAt: String?,
    @SerializedName("paid_at") val paidAt: String?,
    @SerializedName("expired_at") val expiredAt: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("payment") val payment: PaymentChannel,
    @SerializedName("countdown") val countdown: Int,
    @SerializedName("crystal_agent_amount") val pointAgentAmount: String,
    @SerializedName("user_info") val userInfo: PayrollDetailUserInfo,
    @SerializedName("status_text") val statusText: String,
    @SerializedName("local_currency_symbol") val localCurrencySymbol: String? = null,
    @SerializedName("local_currency") val localCurrency: String? = null,
    @SerializedName("local_exchange_rate") val localExchangeRate: String? = null,
    @SerializedName("local_price") val localPrice: String? = null,
    @SerializedName("dispatch_mode") val dispatchMode: Int? = null,
    @SerializedName("contact_info") val contactInfo: BdmContact? = null
)
