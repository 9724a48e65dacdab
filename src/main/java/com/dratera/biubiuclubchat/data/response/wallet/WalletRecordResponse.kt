package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/**
 * get_nums maps to amount and get_type_text to title; amounts stay strings, and balance may be
 * null.
 */
data class WalletRecordResponse(
    @c_2("id") val id: Int,
    @c_2("get_nums") val amount: String,
    @c_2("types") val type: Int,
    @c_2("operate_type") val operateType: Int,
    @c_2("get_type_text") val title: String,
    @c_2("create_date") val createDate: String,
    @c_2("balance") val balance: String? = null
) {
    // 列表项的 key；id 字符串为空白时用身份哈希兜底
    val listItemKey: String
        get() = id.toString().ifBlank { "wallet_record_${System.identityHashCode(this)}" }
}
