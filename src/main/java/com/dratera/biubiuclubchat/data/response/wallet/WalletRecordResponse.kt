/*
 * Maps one wallet ledger entry from JSON, renaming server keys such as get_nums to amount and
 * get_type_text to title; only balance may be absent.
 */
package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/**
 * Only balance has a default, so Kotlin emits no no-arg constructor here; listItemKey is
 * recomputed on each read from id, so id 42 yields the key "42".
 */
data class WalletRecordResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("get_nums") val amount: String,
    @SerializedName("types") val type: Int,
    @SerializedName("operate_type") val operateType: Int,
    @SerializedName("get_type_text") val title: String,
    @SerializedName("create_date") val createDate: String,
    @SerializedName("balance") val balance: String? = null
) {
    // 列表项的 key；id 字符串为空白时用身份哈希兜底
    val listItemKey: String
        get() = id.toString().ifBlank { "wallet_record_${System.identityHashCode(this)}" }
}
