/*
 * Holds, as one value, everything a gift-sending screen reads: loading and sending flags, box and
 * prop lists, the coin balance, selected recipients, tab and count choices, dialog visibility
 * flags and combo progress. Every field is a val with a default, so a bare constructor call gives
 * an initial state, and any change must be a new instance, such as one made with the data class's
 * copy.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.gift.BoxConfigResponse
import com.dratera.biubiuclubchat.data.response.gift.GiftBoxItem
import com.dratera.biubiuclubchat.data.response.gift.GiftLevelProgress
import com.dratera.biubiuclubchat.data.response.gift.GiftListItem
import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem
import com.dratera.biubiuclubchat.data.response.gift.GiftReceiveUserInfo
import com.dratera.biubiuclubchat.data.response.gift.GiftTabItem
import com.dratera.biubiuclubchat.data.response.gift.SendGiftInfo

/**
 * Only a few defaults are not empty or false: coinBalance is the text "0", not a number,
 * selectedCount is 1, comboProgress is 1f, isFirstLoad is true and levelInfo is a
 * default-constructed GiftLevelProgress; every nullable field starts as null.
 */
data class SendGiftUiState(
    val isLoading: Boolean = false,
    val isSending: Boolean = false,
    val boxList: List<GiftBoxItem> = emptyList(),
    val propList: List<GiftPropItem> = emptyList(),
    val coinBalance: String = "0",
    val selectedUserIds: Set<String> = emptySet(),
    val sendSuccess: Boolean = false,
    val errorMessage: String? = null,
    val levelInfo: GiftLevelProgress = GiftLevelProgress(),
    val isFirstLoad: Boolean = true,
    val boxConfigs: Map<String, BoxConfigResponse> = emptyMap(),
    val tabs: List<GiftTabItem> = emptyList(),
    val luckyGiftIntro: String = "",
    val fortuneGiftIntro: String = "",
    val selectedTab: Int = 0,
    val selection: AnimationSource? = null,
    val selectedCount: Int = 1,
    val showCustomCountDialog: Boolean = false,
    val showQuantitySelector: Boolean = false,
    val levelJump: JumpModel? = null,
    val showRuleDialog: Boolean = false,
    val luckyRuleType: String = "",
    val showMegaphoneDialog: Boolean = false,
    val megaphoneProp: GiftPropItem? = null,
    val showGiftDialog: Boolean = false,
    val showComboDialog: Boolean = false,
    val comboProgress: Float = 1f,
    val comboGift: GiftListItem? = null,
    val comboGiftInfo: SendGiftInfo? = null,
    val comboTargetUserIds: List<String> = emptyList(),
    val comboTotalCount: Int = 0,
    val receiveUserInfo: GiftReceiveUserInfo? = null,
    val receiveSelfTips: String = "",
    val showSelfGiftConfirm: Boolean = false,
    val pendingSelfGift: PendingSelfGift? = null
)
