package com.dratera.biubiuclubchat.data.response.wallet

import com.dratera.biubiuclubchat.data.model.FormField
import com.google.gson.annotations.SerializedName

/**
 * 提现预览响应中的支付方式信息对象。
 *
 * @param id 支付方式ID (`id`)。
 * @param name 支付名称 (`name`)。
 * @param icon 支付图标URL (`icon`)。
 * @param estimatedArrivalTime 到账预计时间 (`estimated_arrival_time`)。
 * @param form 用户需提交的表单字段列表 (`form`)。
 */
data class WithdrawPreviewPayment(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("icon")
    val icon: String,

    @SerializedName("estimated_arrival_time")
    val estimatedArrivalTime: String,

    @SerializedName("form")
    val form: List<FormField>
)
