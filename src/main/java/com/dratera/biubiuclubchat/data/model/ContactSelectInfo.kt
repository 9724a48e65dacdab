package com.dratera.biubiuclubchat.data.model

/**
 * Contact selector carrier: the content to share and the callback for the selected contact
 */
data class ContactSelectInfo(
    val shareInfo: ShareInfo,
    val onSelected: (String) -> Unit
)
