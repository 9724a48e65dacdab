package com.dratera.biubiuclubchat.viewmodel.agent

/**
 * 设置页 UiState。
 */
data class SettingsState(
    /** 各弹窗的保存中状态 */
    val isUpdatingPaymentMethods: Boolean = false,
    val isUpdatingContactDetails: Boolean = false,
    val isUpdatingPriceList: Boolean = false,
    /** 弹窗可见性 */
    val showPaymentMethodsDialog: Boolean = false,
    val showContactDetailsDialog: Boolean = false,
    val showPriceListDialog: Boolean = false,
    /** 图片预览 */
    val showPreview:Boolean=false,
    val previewUrl:String=""
)
