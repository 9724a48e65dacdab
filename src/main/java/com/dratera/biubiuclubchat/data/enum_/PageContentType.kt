/*
 * Holds the string keys for page kinds such as help pages, rule pages, agreements and rankings, as
 * compile-time constants. It is an object of plain String constants rather than an enum, so there
 * is no lookup or fallback for an unknown key. Keys are compared as plain strings, so every value
 * must stay unique.
 */
package com.dratera.biubiuclubchat.data.enum_

object PageContentType {
    /** 公会帮助/说明页面 */
    const val GUILD_HELP = "guild_help"

    /** CP礼物说明 */
    const val CP = "cp"

    /** CP榜单规则 */
    const val CP_RANK = "cp_rank"

    /** 星耀礼物说明 */
    const val STAR = "star"

    /** 幸运礼物说明 */
    const val LUCK_GIFT_INTRO = "luck_gift_intro"

    /** 好运礼物说明 */
    const val FORTUNE_GIFT_INTRO = "fortune_gift_intro"

    /** 常规 H5 页面 */
    const val COMMON_H5 = "common_h5"

    /** 征召公会 */
    const val RECRUIT_GUILD = "recruit_guild"

    /**
     * These keys equal their lowercase names; only the string value, not the constant name, is
     * inlined where used.
     */
    const val GAME_RANK = "game_rank"
    const val ROOMS_RED_PACKET_RULES = "rooms_red_packet_rules"

    const val KOL_RULE = "kol_rule"

    /** VIP 页面 */
    const val VIP = "vip"

    /** 礼物墙 */
    const val GIFT_WALL = "gift_wall"

    /** 充值协议 */
    const val RECHARGE_AGREEMENT = "recharge_agreement"

    /** 隐私协议 */
    const val SECRET_PROTOCOL = "secret_protocol"

    
    const val PLATFORM_AGREEMENT = "platform_agreement"

    
    /**
     * The name NOBLE is shorter than its value, so the key to match is "noble_agreement", not
     * "noble".
     */
    const val NOBLE = "noble_agreement"

    const val INTERMODAL = "intermodal"

    const val CHARM_RANK = "charm_rank"
    const val RICH_RANK = "rich_rank"
    const val ROOM_RANK = "room_rank"
    const val GAME_COMMISSION_RULES = "game_commission_rules"
    const val GUILD_DIST_RULES = "guild_dist_rules"
    /** 勋章 */
    const val MEDAL = "medal"
    /** 邀请排行规则 */
    const val INVITE_RANK_RULES = "invite_rank_rules"
    /** 用户协议 */
    const val USER_AGREEMENT = "user_agreement"
    
    /**
     * RECRUIT and RECRUIT_GUILD are separate keys, "recruit" and "recruit_guild", and cannot be
     * swapped.
     */
    const val RECRUIT = "recruit"

    /** 邀请有礼规则 */
    const val INVITE_RULE = "invite_rules"
    const val LUCKY_LIST = "lucky_list"
    /** 直播数据帮助 */
    const val LIVE_DATA = "live_stats_help"
    /** 金豆说明 */
    const val GOLDEN_BEAN_NOTICE = "golden_bean_notice"

    /**
     * This rules key is separate from GOLDEN_BEAN_NOTICE, so the notice and the rules are distinct
     * pages.
     */
    const val GOLDEN_BEAN_RULES = "golden_bean_rules"
    const val SHORT_VIDEO_RULES = "short_video_rules"
    
    /** 幸运礼物规则说明 */
    const val LUCKY_GIFT_RULE = "lucky_gift_rule"
    
    /** 好运礼物规则说明 */
    const val FORTUNE_GIFT_RULE = "fortune_gift_rule"

    /** 开宝箱 */
    const val LUCKY_CHEST = "lucky_chest"

}
