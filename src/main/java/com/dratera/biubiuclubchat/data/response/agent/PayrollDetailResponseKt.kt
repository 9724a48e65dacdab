/*
 * Converts a payroll detail into the lighter list-item shape by copying the fields both types
 * share.
 */
package com.dratera.biubiuclubchat.data.response.agent

/**
 * Copies values one to one without conversion; proof images, payment, user info, contact and
 * local-currency data are dropped.
 */
fun PayrollDetailResponse.toPayrollListItemResponse(): PayrollListItemResponse {
    return PayrollListItemResponse(
        orderId = orderId,
        channel = channel,
        orderNo = orderNo,
        status = status,
        point = point,
        pointAmount = pointAmount,
        commissionPoint = commissionPoint,
        completeAt = completeAt,
        paidAt = paidAt,
        expiredAt = expiredAt,
        createdAt = createdAt,
        countdown = countdown,
        statusText = statusText,
        pointAgentAmount = pointAgentAmount,
        price = price
    )
}
