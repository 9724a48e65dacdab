/*
 * Maps each mipmap name to an int id. Ids rise by exactly one per entry from 0x7f100000, in
 * ascending order of name, with the underscore sorting before letters and a name sorting before
 * its longer extensions. The 253 names therefore cover 0x7f100000 through 0x7f1000fc. The fields
 * are public static int without final, so they are not compile-time constants: other classes read
 * them at run time rather than copying the value, and any code can reassign them.
 */
package com.dratera.biubiuclubchat;

public final class R$mipmap {
    /**
     * First entry, so it takes the base value, and every later id is this base plus the count of
     * names before it; bg_main has four names ahead of it, giving 0x7f100000 + 4 = 0x7f100004.
     */
    public static int agent_img_header = 0x7f100000;
    /**
     * The 27 bg_ names run from 0x7f100001 to 0x7f10001b, since 0x1b is 27 and only
     * agent_img_header precedes them.
     */
    public static int bg_fancy_code = 0x7f100001;
    public static int bg_game_bet_top3 = 0x7f100002;
    public static int bg_game_win_top3 = 0x7f100003;
    public static int bg_main = 0x7f100004;
    public static int bg_medal_header = 0x7f100005;
    public static int bg_medal_item = 0x7f100006;
    public static int bg_medal_preview = 0x7f100007;
    public static int bg_member_rank_header = 0x7f100008;
    /**
     * bg_member_rank_header_bottom directly follows bg_member_rank_header because a name sorts
     * before its own extensions: 0x7f100008, then 0x7f100009.
     */
    public static int bg_member_rank_header_bottom = 0x7f100009;
    public static int bg_noble_card = 0x7f10000a;
    public static int bg_pk_countdown = 0x7f10000b;
    public static int bg_pk_result = 0x7f10000c;
    /**
     * The blue, draw and red title variants fall at 0x7f10000d to 0x7f10000f purely by the
     * alphabetical order of their names.
     */
    public static int bg_pk_result_title_blue = 0x7f10000d;
    public static int bg_pk_result_title_draw = 0x7f10000e;
    public static int bg_pk_result_title_red = 0x7f10000f;
    public static int bg_pk_room = 0x7f100010;
    public static int bg_profile_avatar_frame = 0x7f100011;
    public static int bg_profile_badge = 0x7f100012;
    public static int bg_profile_charm_level = 0x7f100013;
    public static int bg_profile_gift_wall = 0x7f100014;
    public static int bg_profile_ranking = 0x7f100015;
    public static int bg_profile_wealth_level = 0x7f100016;
    public static int bg_rank_bonus_config = 0x7f100017;
    public static int bg_rank_history = 0x7f100018;
    public static int bg_room_splash = 0x7f100019;
    public static int bg_subtitle_game = 0x7f10001a;
    public static int bg_tab_slected = 0x7f10001b;
    /**
     * btn_noble_open has 28 names ahead of it, giving 0x7f100000 + 0x1c = 0x7f10001c.
     */
    public static int btn_noble_open = 0x7f10001c;
    /**
     * The five discover_ entries sort by full name, so discover_btn_like (0x7f10001e) comes before
     * discover_img_dislike (0x7f10001f).
     */
    public static int discover_btn_dislike = 0x7f10001d;
    public static int discover_btn_like = 0x7f10001e;
    public static int discover_img_dislike = 0x7f10001f;
    public static int discover_img_header = 0x7f100020;
    public static int discover_img_like = 0x7f100021;
    public static int home_img_activity = 0x7f100022;
    public static int home_img_charm = 0x7f100023;
    public static int home_img_wealth = 0x7f100024;
    /**
     * The 50 ic_ names take 0x7f100025 through 0x7f100056; 0x25 is 37, the count of names before
     * ic_avatar_frame_default.
     */
    public static int ic_avatar_frame_default = 0x7f100025;
    public static int ic_chip = 0x7f100026;
    public static int ic_combo_btn = 0x7f100027;
    public static int ic_combo_glow = 0x7f100028;
    public static int ic_combo_progress_bg = 0x7f100029;
    public static int ic_combo_progress_fill = 0x7f10002a;
    public static int ic_facebook = 0x7f10002b;
    public static int ic_friends = 0x7f10002c;
    /**
     * The top1 to top3 frames are adjacent, so a bet frame's id is 0x7f10002c + rank (rank 2 gives
     * 0x7f10002e), and a win frame's id is 0x7f10002f + rank.
     */
    public static int ic_game_bet_frame_top1 = 0x7f10002d;
    public static int ic_game_bet_frame_top2 = 0x7f10002e;
    public static int ic_game_bet_frame_top3 = 0x7f10002f;
    public static int ic_game_win_frame_top1 = 0x7f100030;
    public static int ic_game_win_frame_top2 = 0x7f100031;
    public static int ic_game_win_frame_top3 = 0x7f100032;
    /**
     * ic_launcher comes before ic_launcher_background because it is a prefix of it; the four
     * launcher ids span 0x7f100033 to 0x7f100036.
     */
    public static int ic_launcher = 0x7f100033;
    public static int ic_launcher_background = 0x7f100034;
    public static int ic_launcher_foreground = 0x7f100035;
    public static int ic_launcher_round = 0x7f100036;
    public static int ic_link = 0x7f100037;
    public static int ic_medal_title_decor = 0x7f100038;
    public static int ic_member_rank_empty = 0x7f100039;
    public static int ic_member_rank_upcoming = 0x7f10003a;
    public static int ic_nav_background = 0x7f10003b;
    /**
     * Each nav tab has its selected id followed directly by its unselected id, since "selected"
     * sorts before "unselected"; home uses 0x7f10003e and 0x7f10003f.
     */
    public static int ic_nav_discover_selected = 0x7f10003c;
    public static int ic_nav_discover_unselected = 0x7f10003d;
    public static int ic_nav_home_selected = 0x7f10003e;
    public static int ic_nav_home_unselected = 0x7f10003f;
    public static int ic_nav_message_selected = 0x7f100040;
    public static int ic_nav_message_unselected = 0x7f100041;
    public static int ic_nav_profile_selected = 0x7f100042;
    public static int ic_nav_profile_unselected = 0x7f100043;
    public static int ic_noble_back = 0x7f100044;
    public static int ic_noble_equity_default = 0x7f100045;
    public static int ic_noble_help = 0x7f100046;
    public static int ic_noble_logo = 0x7f100047;
    public static int ic_noble_success_bg = 0x7f100048;
    public static int ic_noble_success_btn = 0x7f100049;
    public static int ic_noble_success_deco = 0x7f10004a;
    public static int ic_noble_success_title_line = 0x7f10004b;
    public static int ic_rank_crown_bronze = 0x7f10004c;
    public static int ic_rank_crown_gold = 0x7f10004d;
    public static int ic_rank_crown_silver = 0x7f10004e;
    public static int ic_rank_frame_bronze = 0x7f10004f;
    public static int ic_rank_frame_gold = 0x7f100050;
    public static int ic_rank_frame_silver = 0x7f100051;
    public static int ic_rank_weekly_gift = 0x7f100052;
    public static int ic_tab_common = 0x7f100053;
    public static int ic_telegram = 0x7f100054;
    public static int ic_video_away = 0x7f100055;
    public static int ic_whatsapp = 0x7f100056;
    /**
     * icon_ names follow every ic_ name because the underscore in ic_ sorts before the letter o,
     * so icon_bubble takes 0x7f100057, right after ic_whatsapp at 0x7f100056.
     */
    public static int icon_bubble = 0x7f100057;
    public static int icon_combo = 0x7f100058;
    public static int icon_conversation_at = 0x7f100059;
    public static int icon_conversation_customer_service = 0x7f10005a;
    public static int icon_conversation_like = 0x7f10005b;
    public static int icon_conversation_official_message = 0x7f10005c;
    public static int icon_conversation_system = 0x7f10005d;
    public static int icon_flower = 0x7f10005e;
    public static int icon_gift = 0x7f10005f;
    public static int icon_global = 0x7f100060;
    public static int icon_live_start = 0x7f100061;
    public static int icon_lucky_box = 0x7f100062;
    public static int icon_music_cover = 0x7f100063;
    public static int icon_pk = 0x7f100064;
    public static int icon_profile_gift_wall = 0x7f100065;
    public static int icon_profile_ranking = 0x7f100066;
    public static int icon_recharge = 0x7f100067;
    public static int icon_red_packet = 0x7f100068;
    public static int icon_red_packet_mvp = 0x7f100069;
    public static int icon_room_follow = 0x7f10006a;
    public static int icon_user_code = 0x7f10006b;
    /**
     * The 119 img_ names span 0x7f10006c to 0x7f1000e2, the largest block: 0xe2 minus 0x6c is 118,
     * and adding one gives 119.
     */
    public static int img_activity_default = 0x7f10006c;
    public static int img_avatar_frame_top1 = 0x7f10006d;
    public static int img_avatar_frame_top2 = 0x7f10006e;
    public static int img_avatar_frame_top3 = 0x7f10006f;
    /**
     * The charm and wealth rank sets share the suffixes current, item, top1, top2 and top3, so
     * matching entries always differ by 0x0e; top1 is 0x7f100072 for charm and 0x7f100080 for
     * wealth.
     */
    public static int img_bg_charm_rank_current = 0x7f100070;
    public static int img_bg_charm_rank_item = 0x7f100071;
    public static int img_bg_charm_rank_top1 = 0x7f100072;
    public static int img_bg_charm_rank_top2 = 0x7f100073;
    public static int img_bg_charm_rank_top3 = 0x7f100074;
    public static int img_bg_guild_bd_salary = 0x7f100075;
    public static int img_bg_guild_rank = 0x7f100076;
    public static int img_bg_guild_rank_content = 0x7f100077;
    public static int img_bg_guild_rank_header = 0x7f100078;
    public static int img_bg_guild_rank_item = 0x7f100079;
    public static int img_bg_login_page = 0x7f10007a;
    public static int img_bg_luncher = 0x7f10007b;
    public static int img_bg_room_rank_charm = 0x7f10007c;
    public static int img_bg_room_rank_wealth = 0x7f10007d;
    public static int img_bg_wealth_rank_current = 0x7f10007e;
    public static int img_bg_wealth_rank_item = 0x7f10007f;
    public static int img_bg_wealth_rank_top1 = 0x7f100080;
    public static int img_bg_wealth_rank_top2 = 0x7f100081;
    public static int img_bg_wealth_rank_top3 = 0x7f100082;
    public static int img_charm_top1_frame = 0x7f100083;
    public static int img_customer_service = 0x7f100084;
    /**
     * The header, item and line groups each list avatar, car and gift in turn, forming three-id
     * runs from 0x7f100085, 0x7f100088 and 0x7f10008b; the tab group starts with the plain
     * img_decorate_wall_tab at 0x7f10008e.
     */
    public static int img_decorate_wall_header_avatar = 0x7f100085;
    public static int img_decorate_wall_header_car = 0x7f100086;
    public static int img_decorate_wall_header_gift = 0x7f100087;
    public static int img_decorate_wall_item_avatar = 0x7f100088;
    public static int img_decorate_wall_item_car = 0x7f100089;
    public static int img_decorate_wall_item_gift = 0x7f10008a;
    public static int img_decorate_wall_line_avatar = 0x7f10008b;
    public static int img_decorate_wall_line_car = 0x7f10008c;
    public static int img_decorate_wall_line_gift = 0x7f10008d;
    public static int img_decorate_wall_tab = 0x7f10008e;
    public static int img_decorate_wall_tab_avatar = 0x7f10008f;
    public static int img_decorate_wall_tab_car = 0x7f100090;
    public static int img_decorate_wall_tab_gift = 0x7f100091;
    public static int img_gift_batter = 0x7f100092;
    public static int img_gift_bg_bottom = 0x7f100093;
    public static int img_gift_bg_top_end = 0x7f100094;
    public static int img_gift_wall_bg = 0x7f100095;
    public static int img_global_withdrawal_error = 0x7f100096;
    public static int img_guild_home_header = 0x7f100097;
    public static int img_guild_info_card_bg_decor = 0x7f100098;
    public static int img_guild_join_bg_1 = 0x7f100099;
    public static int img_guild_join_bg_2 = 0x7f10009a;
    public static int img_header_home = 0x7f10009b;
    public static int img_header_mine = 0x7f10009c;
    public static int img_header_model = 0x7f10009d;
    public static int img_login_bg = 0x7f10009e;
    /**
     * Lucky box and lucky gift entries sort by full name, so img_lucky_box_open (0x7f1000a0) comes
     * before img_lucky_gift (0x7f1000a1).
     */
    public static int img_lucky_box = 0x7f10009f;
    public static int img_lucky_box_open = 0x7f1000a0;
    public static int img_lucky_gift = 0x7f1000a1;
    public static int img_lucky_gift_check = 0x7f1000a2;
    public static int img_lucky_gift_logo = 0x7f1000a3;
    public static int img_lucky_gift_rule_bg = 0x7f1000a4;
    public static int img_lucky_gift_rule_header = 0x7f1000a5;
    public static int img_medal_avatar_glow = 0x7f1000a6;
    public static int img_medal_list_header = 0x7f1000a7;
    public static int img_medal_rank_badge = 0x7f1000a8;
    public static int img_medal_user_card = 0x7f1000a9;
    public static int img_mic_placeholder = 0x7f1000aa;
    public static int img_music_cover = 0x7f1000ab;
    /**
     * img_no_tou sorts before img_nobel_success_card because the underscore is lower than every
     * lowercase letter, placing them at 0x7f1000ac and 0x7f1000ad.
     */
    public static int img_no_tou = 0x7f1000ac;
    public static int img_nobel_success_card = 0x7f1000ad;
    /**
     * The noble sets of six (badge effects, buy buttons, decorations, headers and privilege
     * backgrounds) have adjacent ids for 1 to 6, so item n equals item 1's id plus n - 1; buy
     * button 4 is 0x7f1000b5 + 3 = 0x7f1000b8.
     */
    public static int img_noble_badge_effect_1 = 0x7f1000ae;
    public static int img_noble_badge_effect_2 = 0x7f1000af;
    public static int img_noble_badge_effect_3 = 0x7f1000b0;
    public static int img_noble_badge_effect_4 = 0x7f1000b1;
    public static int img_noble_badge_effect_5 = 0x7f1000b2;
    public static int img_noble_badge_effect_6 = 0x7f1000b3;
    public static int img_noble_badge_glow = 0x7f1000b4;
    public static int img_noble_buy_btn_1 = 0x7f1000b5;
    public static int img_noble_buy_btn_2 = 0x7f1000b6;
    public static int img_noble_buy_btn_3 = 0x7f1000b7;
    public static int img_noble_buy_btn_4 = 0x7f1000b8;
    public static int img_noble_buy_btn_5 = 0x7f1000b9;
    public static int img_noble_buy_btn_6 = 0x7f1000ba;
    public static int img_noble_decoration_1 = 0x7f1000bb;
    public static int img_noble_decoration_2 = 0x7f1000bc;
    public static int img_noble_decoration_3 = 0x7f1000bd;
    public static int img_noble_decoration_4 = 0x7f1000be;
    public static int img_noble_decoration_5 = 0x7f1000bf;
    public static int img_noble_decoration_6 = 0x7f1000c0;
    public static int img_noble_dialog_buy_btn = 0x7f1000c1;
    public static int img_noble_dialog_buy_decor = 0x7f1000c2;
    public static int img_noble_dialog_buy_normal = 0x7f1000c3;
    public static int img_noble_dialog_buy_selected = 0x7f1000c4;
    public static int img_noble_dialog_privilege_bg = 0x7f1000c5;
    public static int img_noble_dialog_privilege_decor = 0x7f1000c6;
    public static int img_noble_header_1 = 0x7f1000c7;
    public static int img_noble_header_2 = 0x7f1000c8;
    public static int img_noble_header_3 = 0x7f1000c9;
    public static int img_noble_header_4 = 0x7f1000ca;
    public static int img_noble_header_5 = 0x7f1000cb;
    public static int img_noble_header_6 = 0x7f1000cc;
    public static int img_noble_privilege_bg_1 = 0x7f1000cd;
    public static int img_noble_privilege_bg_2 = 0x7f1000ce;
    public static int img_noble_privilege_bg_3 = 0x7f1000cf;
    public static int img_noble_privilege_bg_4 = 0x7f1000d0;
    public static int img_noble_privilege_bg_5 = 0x7f1000d1;
    public static int img_noble_privilege_bg_6 = 0x7f1000d2;
    public static int img_noble_video_ribbon = 0x7f1000d3;
    public static int img_nodel_card = 0x7f1000d4;
    public static int img_pk_result_subtitle_decor = 0x7f1000d5;
    public static int img_points_bg = 0x7f1000d6;
    public static int img_red_packet_claim = 0x7f1000d7;
    /**
     * Rocket ranks 1 to 3 are adjacent, so rank n maps to 0x7f1000d7 + n.
     */
    public static int img_rocket_rank1 = 0x7f1000d8;
    public static int img_rocket_rank2 = 0x7f1000d9;
    public static int img_rocket_rank3 = 0x7f1000da;
    public static int img_rocket_top3_bg = 0x7f1000db;
    public static int img_rocket_top3_confirm = 0x7f1000dc;
    /**
     * Guild tags top1 to top3 take 0x7f1000dd to 0x7f1000df, and top_other follows at 0x7f1000e0
     * because the letter o sorts after the digits.
     */
    public static int img_tag_guild_rank_top1 = 0x7f1000dd;
    public static int img_tag_guild_rank_top2 = 0x7f1000de;
    public static int img_tag_guild_rank_top3 = 0x7f1000df;
    public static int img_tag_guild_rank_top_other = 0x7f1000e0;
    public static int img_watch_history_bg = 0x7f1000e1;
    public static int img_wealth_top1_frame = 0x7f1000e2;
    /**
     * logo is the first name after the img_ block, at 0x7f1000e3.
     */
    public static int logo = 0x7f1000e3;
    /**
     * These banners sit apart from the img_lucky_ entries, which sorted inside the img_ block, and
     * take 0x7f1000e4 to 0x7f1000e6.
     */
    public static int lucky_banner_lv1 = 0x7f1000e4;
    public static int lucky_banner_lv2 = 0x7f1000e5;
    public static int lucky_banner_lv3 = 0x7f1000e6;
    public static int play_game = 0x7f1000e7;
    /**
     * The 13 profile_ names run from 0x7f1000e8 to 0x7f1000f4; the three profile_wallet_ entries
     * come after the ten profile_icon_ entries because i sorts before w.
     */
    public static int profile_icon_backpack = 0x7f1000e8;
    public static int profile_icon_badge = 0x7f1000e9;
    public static int profile_icon_coin = 0x7f1000ea;
    public static int profile_icon_gift_wall = 0x7f1000eb;
    public static int profile_icon_invite = 0x7f1000ec;
    public static int profile_icon_level = 0x7f1000ed;
    public static int profile_icon_mall = 0x7f1000ee;
    public static int profile_icon_point = 0x7f1000ef;
    public static int profile_icon_task = 0x7f1000f0;
    public static int profile_icon_vip = 0x7f1000f1;
    public static int profile_wallet_arrow = 0x7f1000f2;
    public static int profile_wallet_bg = 0x7f1000f3;
    public static int profile_wallet_box = 0x7f1000f4;
    public static int seller_level_dialog_bg = 0x7f1000f5;
    public static int seller_level_dialog_icon = 0x7f1000f6;
    public static int tag_profile_guild = 0x7f1000f7;
    public static int task_img_header = 0x7f1000f8;
    /**
     * The order is bg_coin, bg_point, icon_coin, icon_point, at 0x7f1000f9 to 0x7f1000fc.
     */
    public static int wallet_bg_coin = 0x7f1000f9;
    public static int wallet_bg_point = 0x7f1000fa;
    public static int wallet_icon_coin = 0x7f1000fb;
    /**
     * Last and highest id, 0x7f1000fc: 252 names come before it, so the table holds 253 entries.
     */
    public static int wallet_icon_point = 0x7f1000fc;

    /**
     * Private and empty, so the class cannot be instantiated and only its static fields are used.
     */
    private R$mipmap() {
    }
}
