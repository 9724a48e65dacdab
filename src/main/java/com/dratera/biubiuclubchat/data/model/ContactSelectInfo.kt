package com.dratera.biubiuclubchat.data.model

/**
 * Contact selector carrier: the content to share and the callback for the selected contacts (their user ids)
 */
data class ContactSelectInfo(
    val shareInfo: ShareInfo,
    val onSelected: (List<String>) -> Unit
)
