/*
 * Groups the scenario, gift id, count and lucky flag of one gift send.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.model.SendGiftScenario

data class PendingSelfGift(
    val scenario: SendGiftScenario,
    val giftId: String,
    val count: Int,
    val isLucky: Boolean
)
