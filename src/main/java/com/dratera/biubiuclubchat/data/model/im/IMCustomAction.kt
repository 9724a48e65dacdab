/*
 * Collects compile-time string constants naming custom IM actions, grouped by blank lines; const
 * val lets them be inlined and used as when branch labels.
 */
package com.dratera.biubiuclubchat.data.model.im

object IMCustomAction {
    const val GUILD_DIST_INVITE = "GUILD_DIST_INVITE"
    const val GUILD_INVITE_JOIN = "GUILD_INVITE_JOIN"
    const val GUILD_DIST_AGREE = "GUILD_DIST_AGREE"
    const val GUILD_DIST_REJECT = "GUILD_DIST_REJECT"
    const val GUILD_AGREE_INVITE = "GUILD_AGREE_INVITE"
    const val GUILD_REJECT_INVITE = "GUILD_REJECT_INVITE"
    
    
    const val TIP = "TIP"
    const val TEXT_CARD = "TEXT_CARD"
    const val IMAGE_TEXT_CARD = "IMAGE_TEXT_CARD"
    const val ACTIVITY_CARD = "ACTIVITY_CARD"
    /**
     * The value is ROOM, not SHARE_ROOM; SHARE_GROUP and SHARE_ROOM_INVITE_UP_MIC likewise differ
     * from their names.
     */
    const val SHARE_ROOM = "ROOM"
    const val SHARE_GROUP = "GROUP_SHARE"
    const val SHARE_ROOM_INVITE_UP_MIC = "INVITE_UP_MIC"
    
    
    const val INTIMATE_APPLY = "INTIMATE_APPLY"
    const val INTIMATE_APPLY_INVALID = "INTIMATE_APPLY_INVALID"
    const val INTIMATE_APPLY_CONFIRM = "INTIMATE_APPLY_CONFIRM"
    const val INTIMATE_APPLY_REFUSED = "INTIMATE_APPLY_REFUSED"
    const val INTIMATE_UNBIND = "INTIMATE_UNBIND"
    
    const val GIFT = "GIFT"
    const val BOX = "BOX"
    
    const val GROUP_CREATED = "GROUP_CREATED"
    
    
    const val RECIEVE_GIFTS = "RECIEVE_GIFTS"
    const val RECHARGE_ARRIVED = "RECHARGE_ARRIVED"
    /**
     * Only this value is lowercase, so a plain equals check won't match SINGLE_TIP written in
     * upper case.
     */
    const val SINGLE_TIP = "single_tip"
    
    const val SALARY_CHARGE_SUCCESS = "SALARY_CHARGE_SUCCESS"
    const val AGENT_CHARGE_SUCCESS = "AGENT_CHARGE_SUCCESS"
}
