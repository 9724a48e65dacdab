/*
 * Gives each named string entry an int identifier, held in a public static field of a holder class
 * that no outside code can instantiate. Callers read a field by name and pass the int to whatever
 * turns it into text. The class stores no text and has no methods, so there is no call order to
 * keep. Field names run in alphabetical order and the values rise with them, from about_me at
 * 2131951643 to withdraw_update_payment_failed at 2131954407, though not always by one. None of
 * the fields is final, so each is a shared, writable slot that every reader sees.
 */
package com.dratera.biubiuclubchat;

/**
 * Declared final, so it cannot be subclassed. It has only static fields, so no instance would ever
 * hold state of its own.
 */
public final class R$string {
  /**
   * The constructor is private, so only code inside this class can call new on it. With no
   * instance members, an instance would have nothing to hold anyway.
   */
  private R$string() {
  }

  /**
   * No two fields share a value, because each value is larger than the one declared before it. So
   * a value found at runtime maps back to exactly one field name in this class.
   */
  public static int about_me = 2131951643;

  /**
   * This field is separate from pk_accept (2131953310) and room_link_accept (2131953670). Each has
   * its own value, so using one in place of another makes the caller show the entry behind the
   * other ID.
   */
  public static int accept = 2131951644;

  public static int account_id = 2131951645;

  public static int account_login = 2131951646;

  public static int activity_type_not_supported = 2131951647;

  /**
   * add (2131951648), cd_add (2131951994) and room_live_add (2131953699) are three different IDs.
   * A caller that needs a particular one must name it.
   */
  public static int add = 2131951648;

  public static int add_more_info_hint = 2131951649;

  public static int add_to_blacklist = 2131951650;

  public static int admin = 2131951651;

  public static int age_format = 2131951652;

  public static int agent_accumulated_amount = 2131951653;

  public static int agent_add_button = 2131951654;

  public static int agent_add_quota = 2131951655;

  public static int agent_add_subagent_failed = 2131951656;

  public static int agent_add_subagent_icon = 2131951657;

  public static int agent_add_subagent_success = 2131951658;

  public static int agent_arrow_icon = 2131951659;

  public static int agent_collapse = 2131951660;

  public static int agent_confirm_action_label = 2131951661;

  public static int agent_confirm_add_message = 2131951662;

  public static int agent_confirm_add_title = 2131951663;

  public static int agent_confirm_amount_label = 2131951664;

  public static int agent_confirm_submit_warning = 2131951665;

  public static int agent_confirm_user_code_label = 2131951666;

  public static int agent_confirm_user_label = 2131951667;

  public static int agent_contact_details = 2131951668;

  public static int agent_contact_details_update_success = 2131951669;

  public static int agent_contact_input_placeholder = 2131951670;

  public static int agent_contact_number = 2131951671;

  public static int agent_current_level = 2131951672;

  public static int agent_delete_confirm_message = 2131951673;

  public static int agent_delete_confirm_title = 2131951674;

  public static int agent_delete_success = 2131951675;

  public static int agent_exchange_button = 2131951676;

  public static int agent_exchange_confirm_message = 2131951677;

  public static int agent_exchange_confirm_title = 2131951678;

  public static int agent_exchange_empty_state = 2131951679;

  public static int agent_exchange_failed = 2131951680;

  public static int agent_exchange_item_icon = 2131951681;

  public static int agent_exchange_load_failed = 2131951682;

  public static int agent_exchange_success = 2131951683;

  public static int agent_expand = 2131951684;

  public static int agent_help = 2131951685;

  public static int agent_level = 2131951686;

  public static int agent_level_subtitle = 2131951687;

  public static int agent_no_subagent = 2131951688;

  public static int agent_not_set = 2131951689;

  public static int agent_payment_methods = 2131951690;

  public static int agent_payment_methods_update_success = 2131951691;

  public static int agent_payroll_abandon = 2131951692;

  public static int agent_payroll_amount_info = 2131951693;

  public static int agent_payroll_detail = 2131951694;

  public static int agent_payroll_empty_state = 2131951695;

  public static int agent_payroll_grab_claim = 2131951696;

  public static int agent_payroll_grab_confirm_message = 2131951697;

  public static int agent_payroll_grab_confirm_title = 2131951698;

  public static int agent_payroll_grab_continue = 2131951699;

  public static int agent_payroll_grab_exchange_rate = 2131951700;

  public static int agent_payroll_grab_my_orders = 2131951701;

  public static int agent_payroll_grab_order_income = 2131951702;

  public static int agent_payroll_grab_pay_now = 2131951703;

  public static int agent_payroll_grab_paying_amount = 2131951704;

  public static int agent_payroll_grab_paying_method = 2131951705;

  public static int agent_payroll_grab_success_title = 2131951706;

  public static int agent_payroll_grab_title = 2131951707;

  public static int agent_payroll_grab_total_income = 2131951708;

  public static int agent_payroll_local_price = 2131951709;

  public static int agent_payroll_order_amount = 2131951710;

  public static int agent_payroll_order_created_at = 2131951711;

  public static int agent_payroll_order_detail = 2131951712;

  public static int agent_payroll_order_info = 2131951713;

  public static int agent_payroll_order_no = 2131951714;

  public static int agent_payroll_order_price = 2131951715;

  public static int agent_payroll_order_status = 2131951716;

  public static int agent_payroll_payment = 2131951717;

  public static int agent_payroll_platform_reward = 2131951718;

  public static int agent_payroll_reissue_confirm_message = 2131951719;

  public static int agent_payroll_reissue_confirm_title = 2131951720;

  public static int agent_payroll_reissue_failed = 2131951721;

  public static int agent_payroll_reissue_proof = 2131951722;

  public static int agent_payroll_reissue_submit = 2131951723;

  public static int agent_payroll_reissue_success = 2131951724;

  public static int agent_payroll_reissue_upload_failed = 2131951725;

  public static int agent_payroll_search_placeholder = 2131951726;

  public static int agent_payroll_settings = 2131951727;

  public static int agent_payroll_title = 2131951728;

  public static int agent_payroll_total_amount = 2131951729;

  public static int agent_payroll_user_code = 2131951730;

  public static int agent_payroll_user_info = 2131951731;

  public static int agent_payroll_user_nickname = 2131951732;

  public static int agent_point_icon = 2131951733;

  public static int agent_price_list = 2131951734;

  public static int agent_price_list_update_success = 2131951735;

  public static int agent_quota = 2131951736;

  public static int agent_quota_add_icon = 2131951737;

  public static int agent_quota_decrease_hint = 2131951738;

  public static int agent_quota_decrease_title = 2131951739;

  public static int agent_quota_increase_hint = 2131951740;

  public static int agent_quota_increase_title = 2131951741;

  public static int agent_quota_label = 2131951742;

  public static int agent_quota_recharge = 2131951743;

  public static int agent_quota_remove_icon = 2131951744;

  public static int agent_recharge = 2131951745;

  public static int agent_recharge_button = 2131951746;

  public static int agent_recharge_confirm_button = 2131951747;

  public static int agent_recharge_confirm_title = 2131951748;

  public static int agent_recharge_input_valid_amount = 2131951749;

  public static int agent_recharge_insufficient_quota = 2131951750;

  public static int agent_recharge_success = 2131951751;

  public static int agent_reduce_quota = 2131951752;

  public static int agent_remaining_quota = 2131951753;

  public static int agent_rollback_badge = 2131951754;

  public static int agent_saving = 2131951755;

  public static int agent_search = 2131951756;

  public static int agent_search_error_empty = 2131951757;

  public static int agent_search_failed = 2131951758;

  public static int agent_search_placeholder = 2131951759;

  public static int agent_selected = 2131951760;

  public static int agent_seller_exchange_tab = 2131951761;

  public static int agent_seller_recharge_tab = 2131951762;

  public static int agent_seller_record = 2131951763;

  public static int agent_seller_title = 2131951764;

  public static int agent_set_failed = 2131951765;

  public static int agent_set_success = 2131951766;

  public static int agent_settings = 2131951767;

  public static int agent_settings_title = 2131951768;

  public static int agent_subagent = 2131951769;

  public static int agent_subagent_list_placeholder = 2131951770;

  public static int agent_subagent_users = 2131951771;

  public static int agent_swipe_to_delete_hint = 2131951772;

  public static int agent_transfer = 2131951773;

  public static int agent_transfer_confirm_button = 2131951774;

  public static int agent_transfer_confirm_title = 2131951775;

  public static int agent_transfer_content = 2131951776;

  public static int agent_user_list_empty = 2131951777;

  public static int agreement_prefix = 2131951778;

  public static int agreement_privacy = 2131951779;

  public static int agreement_required = 2131951780;

  public static int agreement_service = 2131951781;

  public static int album = 2131951782;

  public static int alpha_video_load_failed = 2131951783;

  public static int alpha_video_resource_unavailable = 2131951784;

  public static int anchor_auth_already_certified = 2131951785;

  public static int anchor_auth_btn_confirm = 2131951786;

  public static int anchor_auth_condition_face = 2131951787;

  public static int anchor_auth_condition_level = 2131951788;

  public static int anchor_auth_condition_password = 2131951789;

  public static int anchor_auth_success = 2131951790;

  public static int anchor_auth_title = 2131951791;

  public static int anchor_auth_type_unavailable = 2131951792;

  public static int anchor_auth_video_success = 2131951793;

  public static int anchor_boss_duration = 2131951794;

  public static int anchor_data = 2131951795;

  public static int anchor_day = 2131951796;

  public static int anchor_earned_points = 2131951797;

  public static int anchor_game_turnover = 2131951798;

  public static int anchor_get_more_points = 2131951799;

  public static int anchor_gift_senders = 2131951800;

  public static int anchor_lucky_gift = 2131951801;

  public static int anchor_month = 2131951802;

  public static int anchor_new_fans = 2131951803;

  public static int anchor_party_duration = 2131951804;

  public static int anchor_three_month_earnings = 2131951805;

  public static int anchor_total_duration = 2131951806;

  public static int anchor_total_earnings = 2131951807;

  public static int anchor_viewer_count = 2131951808;

  public static int anchor_vip_duration = 2131951809;

  public static int anchor_week = 2131951810;

  /**
   * The value jumps from anchor_week's 2131951810 to 2131951814 here. The values are not a dense
   * run, so no caller can compute one field's ID by adding an offset to a neighbour's.
   */
  public static int animation_format_not_supported = 2131951814;

  public static int annual_income = 2131951815;

  public static int api_account_banned = 2131951816;

  public static int api_account_not_registered = 2131951817;

  /**
   * This is one of several balance-related IDs that differ in value. The others are
   * api_coin_not_enough at 2131951820, api_gold_not_enough at 2131951822, balance_insufficient at
   * 2131951881 and gift_no_balance at 2131952516. Picking one over another changes what is shown,
   * not how a failure is handled.
   */
  public static int api_balance_not_enough = 2131951818;

  public static int api_captcha_error = 2131951819;

  public static int api_coin_not_enough = 2131951820;

  public static int api_fail = 2131951821;

  public static int api_gold_not_enough = 2131951822;

  public static int api_invalid_sign = 2131951823;

  public static int api_live_ended = 2131951824;

  /**
   * This field differs from network_login_expired (2131953191) even though the names are close in
   * meaning. Code that maps a server result to an ID has to choose between them on purpose.
   */
  public static int api_login_invalid = 2131951825;

  public static int api_need_anchor_auth = 2131951826;

  public static int api_need_video_anchor_auth = 2131951827;

  /**
   * api_no_permission (2131951828) and api_permission_denied (2131951832) are separate fields. So
   * are error_no_permission (2131952345) and network_permission_denied (2131953193). None of them
   * is an alias for another.
   */
  public static int api_no_permission = 2131951828;

  public static int api_operation_frequent = 2131951829;

  /**
   * api_password_error is 2131951830 and the next field, api_password_wrong, is 2131951831. They
   * are adjacent in value but still separate IDs, and the class does not link them in any way.
   */
  public static int api_password_error = 2131951830;

  public static int api_password_wrong = 2131951831;

  public static int api_permission_denied = 2131951832;

  public static int api_phone_registered = 2131951833;

  public static int api_red_packet_empty = 2131951834;

  public static int api_room_banned = 2131951835;

  public static int api_room_created = 2131951836;

  public static int api_room_creating = 2131951837;

  public static int api_room_not_created = 2131951838;

  public static int api_room_restored = 2131951839;

  /**
   * None of these api_ fields is final, so none is a constant expression. A Java switch therefore
   * cannot use api_success or its neighbours as case labels. Code that maps result codes to these
   * IDs must use if/else chains or a map filled at runtime.
   */
  public static int api_success = 2131951840;

  public static int api_system_error = 2131951841;

  /**
   * Four unknown-style IDs exist with different values. They are api_unknown_error at 2131951842,
   * common_unknown_error at 2131952168, error_unknown at 2131952362 and unknown at 2131954221.
   */
  public static int api_unknown_error = 2131951842;

  public static int api_update_software = 2131951843;

  public static int api_user_not_exist = 2131951844;

  /**
   * This field is a static int but not final, so it is not a compile-time constant and its value
   * is not copied into the code that reads it. Every read goes to the field. Assigning a new value
   * here, or to any field in the class, changes what all later readers in the same process get.
   */
  public static int app_name = 2131951845;

  /**
   * app_name is 2131951845, apply is 2131951847 and avatar is 2131951849, so these values step by
   * two. Neighbouring fields are not one apart in every place.
   */
  public static int apply = 2131951847;

  public static int avatar = 2131951849;

  public static int avatar_upload_error = 2131951850;

  public static int avatar_upload_exception = 2131951851;

  public static int avatar_upload_failed = 2131951852;

  public static int avatar_upload_failed_with_error = 2131951853;

  public static int backpack = 2131951854;

  public static int badge = 2131951855;

  public static int bag_all_categories = 2131951856;

  public static int bag_collapse_categories = 2131951857;

  public static int bag_empty_state = 2131951858;

  public static int bag_item_equip = 2131951859;

  public static int bag_item_equip_success = 2131951860;

  public static int bag_item_equipped = 2131951861;

  public static int bag_item_expire_date = 2131951862;

  public static int bag_item_expire_expired = 2131951863;

  public static int bag_item_expire_forever = 2131951864;

  public static int bag_item_expire_remaining = 2131951865;

  public static int bag_item_expire_time = 2131951866;

  public static int bag_item_not_wearable = 2131951867;

  public static int bag_item_quantity_no_unit = 2131951868;

  public static int bag_item_quantity_with_unit = 2131951869;

  public static int bag_item_remove_equip = 2131951870;

  public static int bag_item_remove_equip_success = 2131951871;

  public static int bag_item_renew = 2131951872;

  /**
   * The four bag_item_time_ fields run from 2131951873 to 2131951876 in the order day, hour,
   * minute, second. That order matches unit size only because the alphabetical order happens to
   * agree with it. Nothing in the class enforces it.
   */
  public static int bag_item_time_day = 2131951873;

  public static int bag_item_time_hour = 2131951874;

  public static int bag_item_time_minute = 2131951875;

  public static int bag_item_time_second = 2131951876;

  public static int bag_tab_all = 2131951877;

  public static int bag_title = 2131951878;

  public static int bag_welcome_message = 2131951879;

  public static int balance = 2131951880;

  public static int balance_insufficient = 2131951881;

  public static int basic_info = 2131951882;

  public static int beauty_dl_cancel = 2131951883;

  public static int beauty_dl_confirm = 2131951884;

  public static int beauty_dl_desc = 2131951885;

  public static int beauty_dl_downloading = 2131951886;

  public static int beauty_dl_failed = 2131951887;

  public static int beauty_dl_retry = 2131951888;

  public static int beauty_dl_title = 2131951889;

  public static int beauty_reset = 2131951890;

  public static int beauty_ruddy = 2131951891;

  public static int beauty_smooth = 2131951892;

  public static int beauty_title = 2131951893;

  public static int beauty_whiten = 2131951894;

  /**
   * The value jumps by 52 from beauty_whiten's 2131951894 to 2131951946. This is one of the larger
   * breaks in the sequence.
   */
  public static int birthday = 2131951946;

  /**
   * The names sort as text, so last_30_days (2131951947) comes before last_7_days (2131951948),
   * because the character '3' sorts before '7'. Code that orders the biu_cycle_ entries by ID gets
   * this text order, not the length of the period.
   */
  public static int biu_cycle_last_30_days = 2131951947;

  public static int biu_cycle_last_7_days = 2131951948;

  public static int biu_cycle_last_month = 2131951949;

  public static int biu_cycle_last_week = 2131951950;

  public static int biu_cycle_this_month = 2131951951;

  public static int biu_cycle_this_week = 2131951952;

  public static int biu_cycle_today = 2131951953;

  public static int biu_cycle_yesterday = 2131951954;

  public static int blacklist_empty = 2131951955;

  public static int block_success = 2131951956;

  public static int bonus_config_bonus_range_hint = 2131951957;

  public static int bonus_config_cancel = 2131951958;

  public static int bonus_config_confirm = 2131951959;

  public static int bonus_config_confirm_payment_label = 2131951960;

  public static int bonus_config_confirm_payment_title = 2131951961;

  public static int bonus_config_participants = 2131951962;

  public static int bonus_config_pay = 2131951963;

  public static int bonus_config_rank_duration = 2131951964;

  public static int bonus_config_reward_count = 2131951965;

  public static int bonus_config_start_time = 2131951966;

  public static int bonus_config_start_time_hint = 2131951967;

  public static int bonus_config_start_time_invalid = 2131951968;

  public static int bonus_config_title = 2131951969;

  public static int bonus_config_total_bonus = 2131951970;

  public static int bonus_config_total_bonus_hint = 2131951971;

  /**
   * The value jumps by 14, from bonus_config_total_bonus_hint's 2131951971 to 2131951985.
   */
  public static int camera = 2131951985;

  public static int camera_close_command_sent = 2131951986;

  public static int camera_closed = 2131951987;

  public static int camera_open_request_sent = 2131951988;

  public static int camera_opened = 2131951989;

  public static int car = 2131951990;

  public static int car_none = 2131951991;

  public static int car_owned = 2131951992;

  /**
   * The cd_ fields form an unbroken run from 2131951993 up to cd_voice at 2131952040: 48 names and
   * 48 consecutive values. Callers still refer to each by name, because the class offers no index
   * over them.
   */
  public static int cd_activity_shortcut = 2131951993;

  public static int cd_add = 2131951994;

  public static int cd_avatar = 2131951995;

  public static int cd_back = 2131951996;

  public static int cd_bubble_preview = 2131951997;

  public static int cd_cancel = 2131951998;

  public static int cd_clear = 2131951999;

  public static int cd_close = 2131952000;

  public static int cd_collapse = 2131952001;

  public static int cd_complete = 2131952002;

  public static int cd_decrease = 2131952003;

  public static int cd_delete = 2131952004;

  public static int cd_failed = 2131952005;

  public static int cd_game_shortcut = 2131952006;

  public static int cd_image_preview = 2131952007;

  public static int cd_increase = 2131952008;

  public static int cd_invite_level = 2131952009;

  public static int cd_level = 2131952010;

  public static int cd_life_image = 2131952011;

  public static int cd_member_count = 2131952012;

  public static int cd_normal_image = 2131952013;

  public static int cd_pause = 2131952014;

  public static int cd_payment_logo = 2131952015;

  public static int cd_payroll_level = 2131952016;

  public static int cd_play = 2131952017;

  public static int cd_preview = 2131952018;

  public static int cd_preview_image = 2131952019;

  public static int cd_ranking = 2131952020;

  /**
   * cd_red_packet (2131952021) and cd_redpacket (2131952023) differ only by an underscore. They
   * are distinct IDs, with cd_red_packet_history between them at 2131952022.
   */
  public static int cd_red_packet = 2131952021;

  public static int cd_red_packet_history = 2131952022;

  public static int cd_redpacket = 2131952023;

  public static int cd_refresh = 2131952024;

  public static int cd_region = 2131952025;

  public static int cd_retry = 2131952026;

  public static int cd_room_cover = 2131952027;

  public static int cd_rounded_image = 2131952028;

  public static int cd_search = 2131952029;

  public static int cd_search_guild = 2131952030;

  public static int cd_seller_level = 2131952031;

  public static int cd_splash = 2131952032;

  public static int cd_stop_playing = 2131952033;

  public static int cd_tag = 2131952034;

  public static int cd_upload = 2131952035;

  public static int cd_user_avatar = 2131952036;

  public static int cd_video = 2131952037;

  /**
   * cd_view_detail (2131952038) and cd_view_details (2131952039) differ only by a trailing s. Each
   * is its own ID.
   */
  public static int cd_view_detail = 2131952038;

  public static int cd_view_details = 2131952039;

  public static int cd_voice = 2131952040;

  public static int certified_agent = 2131952041;

  /**
   * The value jumps by 4, from certified_agent's 2131952041 to 2131952045.
   */
  public static int chat_content_violation = 2131952045;

  public static int chat_error_delete_failed = 2131952046;

  public static int chat_error_image_process_failed = 2131952047;

  public static int chat_error_invite_invalid = 2131952048;

  public static int chat_error_recall_failed = 2131952049;

  public static int chat_im_clear_chat_message = 2131952050;

  public static int chat_im_clear_chat_title = 2131952051;

  public static int chat_im_copy_failed = 2131952052;

  public static int chat_im_copy_success = 2131952053;

  public static int chat_im_gift = 2131952054;

  public static int chat_im_id = 2131952055;

  public static int chat_im_load_more = 2131952056;

  public static int chat_im_new_messages = 2131952057;

  public static int chat_im_nickname_not_found = 2131952058;

  public static int chat_im_no_messages = 2131952059;

  public static int chat_im_photo = 2131952060;

  public static int chat_im_send = 2131952061;

  public static int chat_im_type_message_placeholder = 2131952062;

  public static int chat_im_unknown_message_type = 2131952063;

  public static int chat_im_voice = 2131952064;

  public static int chat_info_card_view_now = 2131952065;

  public static int chat_load_other_user_failed = 2131952066;

  public static int chat_load_self_user_failed = 2131952067;

  public static int chat_placeholder = 2131952068;

  public static int chat_private = 2131952069;

  public static int chat_recall_other = 2131952070;

  public static int chat_recall_re_edit = 2131952071;

  public static int chat_recall_self = 2131952072;

  public static int chat_room_setting_allow_camera = 2131952073;

  public static int chat_room_setting_allow_gift = 2131952074;

  public static int chat_room_setting_default_mute = 2131952075;

  public static int chat_room_setting_default_video = 2131952076;

  public static int chat_room_setting_failed = 2131952077;

  public static int chat_room_setting_gift_confirm_message = 2131952078;

  public static int chat_room_setting_gift_confirm_title = 2131952079;

  public static int chat_room_setting_link_apply = 2131952080;

  public static int chat_room_setting_link_apply_not_required = 2131952081;

  public static int chat_room_setting_link_apply_required = 2131952082;

  public static int chat_room_setting_success = 2131952083;

  public static int chat_room_setting_template_not_support = 2131952084;

  public static int chat_room_setting_title = 2131952085;

  public static int chat_room_setting_voice_video = 2131952086;

  public static int chat_send_blocked = 2131952087;

  public static int chat_send_failed = 2131952088;

  public static int chat_send_limit = 2131952089;

  public static int chat_send_service_blocked = 2131952090;

  public static int chat_status_recalled = 2131952091;

  public static int chat_stranger = 2131952092;

  public static int chat_title = 2131952093;

  public static int clear_cache_confirmation_message = 2131952094;

  public static int clear_cache_confirmation_title = 2131952095;

  public static int click_to_view = 2131952097;

  public static int close = 2131952098;

  /**
   * The value steps by 3, from close at 2131952098 to coins at 2131952101.
   */
  public static int coins = 2131952101;

  /**
   * Like every field here, this one holds only an int reference. The entry it refers to is not
   * stored in this class.
   */
  public static int com_google_firebase_crashlytics_mapping_file_id = 2131952102;

  /**
   * The value jumps by 24, from 2131952102 to 2131952126.
   */
  public static int command_send_failed = 2131952126;

  public static int common_agree = 2131952127;

  public static int common_back = 2131952128;

  public static int common_cancel = 2131952129;

  public static int common_confirm = 2131952130;

  public static int common_confirm_close = 2131952131;

  public static int common_continue = 2131952132;

  /**
   * Three copy labels have different values: common_copy at 2131952133, copy at 2131952191 and
   * im_action_copy at 2131952738.
   */
  public static int common_copy = 2131952133;

  public static int common_delete = 2131952134;

  public static int common_delete_failed = 2131952135;

  public static int common_delete_success = 2131952136;

  public static int common_edit = 2131952137;

  public static int common_fans = 2131952138;

  public static int common_follow = 2131952139;

  public static int common_following = 2131952140;

  public static int common_friends = 2131952141;

  /**
   * The value jumps by 16, from common_friends' 2131952141 to 2131952157.
   */
  public static int common_loading = 2131952157;

  public static int common_ok = 2131952158;

  public static int common_points = 2131952160;

  public static int common_refresh = 2131952161;

  public static int common_reject = 2131952162;

  public static int common_reject_countdown = 2131952163;

  public static int common_save = 2131952164;

  /**
   * The value steps by 3, from common_save's 2131952164 to 2131952167.
   */
  public static int common_tips = 2131952167;

  public static int common_unknown_error = 2131952168;

  public static int company = 2131952169;

  public static int complete_order_failed = 2131952170;

  public static int complete_transaction = 2131952171;

  public static int config_all_participants = 2131952172;

  public static int config_data_empty = 2131952173;

  public static int config_duration_days = 2131952174;

  public static int config_participant_count = 2131952175;

  public static int confirm_ban_room = 2131952176;

  public static int confirm_block_anchor = 2131952177;

  public static int confirm_operation = 2131952179;

  public static int confirm_password_placeholder = 2131952180;

  public static int confirm_purchase = 2131952181;

  public static int confirm_warn_anchor = 2131952182;

  public static int contact_address_book = 2131952183;

  public static int contact_empty = 2131952184;

  public static int contact_search_failed = 2131952185;

  public static int contact_select_max_limit = 2131952186;

  public static int contact_visitors = 2131952187;

  public static int container_left = 2131952188;

  public static int container_right = 2131952189;

  public static int continue_explore = 2131952190;

  public static int copy = 2131952191;

  /**
   * Several copy-confirmation IDs are separate. They are chat_im_copy_success at 2131952053,
   * copy_success at 2131952192, copy_user_id_success at 2131952194, im_toast_copied at 2131952749,
   * invite_copy_success at 2131952772 and payroll_record_copy_success at 2131953298.
   */
  public static int copy_success = 2131952192;

  public static int copy_user_id_success = 2131952194;

  public static int crash_description = 2131952195;

  public static int crash_hide_details = 2131952196;

  public static int crash_info = 2131952197;

  public static int crash_no_info = 2131952198;

  public static int crash_no_stack_trace = 2131952199;

  public static int crash_report = 2131952200;

  public static int crash_report_error = 2131952201;

  public static int crash_report_success = 2131952202;

  public static int crash_reported = 2131952203;

  public static int crash_restart = 2131952204;

  public static int crash_show_details = 2131952205;

  public static int crash_stack_trace = 2131952206;

  public static int crash_title = 2131952207;

  public static int create_guild = 2131952208;

  public static int current_consumption = 2131952210;

  public static int custom_style = 2131952211;

  public static int date_type_this_month = 2131952212;

  public static int date_type_today = 2131952213;

  public static int date_type_yesterday = 2131952214;

  /**
   * The value jumps by 4, from date_type_yesterday's 2131952214. The field holds an int reference,
   * and the text it stands for is not stored in this class.
   */
  public static int default_web_client_id = 2131952218;

  public static int delete_account_agreement_checkbox = 2131952219;

  public static int delete_account_agreement_required = 2131952220;

  public static int delete_account_confirm = 2131952221;

  public static int delete_account_detailed_warning_title = 2131952222;

  public static int delete_account_dialog_message = 2131952223;

  public static int delete_account_dialog_title = 2131952224;

  public static int delete_account_failed = 2131952225;

  public static int delete_account_warning = 2131952226;

  public static int delete_account_warning_footer = 2131952227;

  /**
   * The three delete_account_warning_item_ fields are consecutive, from 2131952228 to 2131952230.
   * The class has no array or loop over them, so callers must name each field.
   */
  public static int delete_account_warning_item_1 = 2131952228;

  public static int delete_account_warning_item_2 = 2131952229;

  public static int delete_account_warning_item_3 = 2131952230;

  public static int delete_friend = 2131952231;

  public static int dialog_confirm_operation = 2131952232;

  public static int dialog_confirm_operation_message = 2131952233;

  public static int disabled = 2131952234;

  public static int disabled_button = 2131952235;

  public static int disabled_large_button = 2131952236;

  public static int discover_about_me = 2131952237;

  public static int discover_basic_info = 2131952238;

  public static int discover_dislike = 2131952239;

  public static int discover_empty = 2131952240;

  public static int discover_filter = 2131952241;

  public static int discover_filter_all = 2131952242;

  public static int discover_filter_female = 2131952243;

  public static int discover_filter_male = 2131952244;

  public static int discover_gift_banner_message = 2131952245;

  public static int discover_history_disliked = 2131952246;

  public static int discover_history_liked = 2131952247;

  public static int discover_like = 2131952248;

  public static int discover_likes = 2131952249;

  public static int discover_likes_you = 2131952250;

  public static int discover_making_friends = 2131952251;

  public static int discover_match_keep_swiping = 2131952252;

  public static int discover_match_say_hi = 2131952253;

  public static int discover_match_title = 2131952254;

  public static int discover_matches = 2131952255;

  public static int discover_my_life = 2131952256;

  public static int discover_nearby = 2131952257;

  public static int discover_new = 2131952258;

  public static int discover_no_history_disliked = 2131952259;

  public static int discover_no_history_liked = 2131952260;

  public static int discover_no_likes = 2131952261;

  public static int discover_no_recent_viewed = 2131952262;

  public static int discover_no_recommend_users = 2131952263;

  public static int discover_open_noble_view = 2131952264;

  public static int discover_operation_failed = 2131952265;

  public static int discover_popular = 2131952266;

  public static int discover_recent_viewed = 2131952267;

  public static int discover_reward_failed = 2131952268;

  public static int discover_title = 2131952269;

  public static int discover_unlock_noble = 2131952270;

  public static int discover_view_likes = 2131952271;

  public static int discover_visitors = 2131952272;

  public static int discover_waiting_count = 2131952273;

  public static int discover_waiting_response = 2131952274;

  public static int edit_about_me = 2131952278;

  public static int edit_avatar = 2131952279;

  public static int edit_basic_info = 2131952280;

  public static int edit_company = 2131952281;

  public static int edit_favorite_games = 2131952282;

  public static int edit_job = 2131952283;

  public static int edit_my_idol = 2131952284;

  public static int edit_my_life_title = 2131952285;

  public static int edit_nickname = 2131952286;

  public static int edit_profile = 2131952287;

  public static int edit_school = 2131952288;

  /**
   * The edu_ values follow name order: bachelor 2131952289, below_bachelor 2131952290, doctor
   * 2131952291, master 2131952292. So doctor sits below master, and the IDs do not rank the
   * levels.
   */
  public static int edu_bachelor = 2131952289;

  public static int edu_below_bachelor = 2131952290;

  public static int edu_doctor = 2131952291;

  public static int edu_master = 2131952292;

  public static int education = 2131952293;

  public static int empty_no_noble_users = 2131952294;

  public static int empty_no_online_users = 2131952295;

  public static int empty_no_player_data = 2131952296;

  public static int empty_no_ranking_data = 2131952297;

  public static int empty_no_rooms = 2131952298;

  public static int empty_signature = 2131952299;

  public static int enter_company = 2131952300;

  public static int enter_favorite_games = 2131952301;

  public static int enter_invitation_code = 2131952302;

  public static int enter_job = 2131952303;

  public static int enter_my_idol = 2131952304;

  public static int enter_nickname = 2131952305;

  public static int enter_phone_number = 2131952306;

  public static int enter_region_name = 2131952307;

  public static int enter_school = 2131952308;

  public static int enter_user_id = 2131952309;

  public static int enter_verification_code = 2131952310;

  public static int entrance_banner_text = 2131952311;

  /**
   * The value jumps by 14, from entrance_banner_text's 2131952311 to 2131952325.
   */
  public static int error_bag_category_empty = 2131952325;

  public static int error_data_empty = 2131952326;

  public static int error_download_failed = 2131952327;

  public static int error_file_too_large = 2131952328;

  public static int error_file_type_not_supported = 2131952329;

  public static int error_forbidden = 2131952330;

  public static int error_invalid_params = 2131952332;

  public static int error_load_failed = 2131952333;

  public static int error_mall_category_empty = 2131952334;

  public static int error_missing_message = 2131952335;

  public static int error_missing_param = 2131952336;

  /**
   * The value jumps by 7, from error_missing_param's 2131952336. error_network (2131952343) and
   * network_error (2131953190) are also different fields despite swapped name parts.
   */
  public static int error_network = 2131952343;

  public static int error_no_connection = 2131952344;

  public static int error_no_permission = 2131952345;

  public static int error_not_found = 2131952346;

  public static int error_operation_cancelled = 2131952347;

  public static int error_operation_failed = 2131952348;

  public static int error_parse = 2131952349;

  public static int error_rename_file_failed = 2131952350;

  public static int error_rename_file_failed_detail = 2131952351;

  public static int error_response_body_empty = 2131952352;

  public static int error_response_empty = 2131952353;

  /**
   * error_retry (2131952354), retry (2131953540) and cd_retry (2131952026) are three separate IDs.
   */
  public static int error_retry = 2131952354;

  public static int error_role_switch_timeout = 2131952355;

  public static int error_server = 2131952356;

  public static int error_sts_token_failed = 2131952357;

  public static int error_task_id_or_log_id_required = 2131952358;

  public static int error_timeout = 2131952359;

  public static int error_unauthorized = 2131952360;

  public static int error_unknown = 2131952362;

  /**
   * error_upload_failed (2131952363), upload_failed (2131954233) and upload_failed_generic
   * (2131954234) are different fields, none of them an alias for another.
   */
  public static int error_upload_failed = 2131952363;

  public static int estate = 2131952364;

  public static int estate_none = 2131952365;

  public static int estate_owned = 2131952366;

  public static int example_text = 2131952367;

  public static int exit_without_saving = 2131952368;

  /**
   * The value jumps by 54, from exit_without_saving's 2131952368 to 2131952422. The next field
   * then steps by 3 to 2131952425.
   */
  public static int express_feeling = 2131952422;

  public static int face_auth_camera_permission_denied_tip = 2131952425;

  public static int face_auth_camera_permission_go_to_settings = 2131952426;

  public static int face_auth_capture_failed = 2131952427;

  public static int face_auth_request_error = 2131952428;

  public static int face_auth_retry = 2131952429;

  public static int face_auth_status_authenticating = 2131952430;

  public static int face_auth_subtitle_ensure_light = 2131952431;

  public static int face_auth_timeout = 2131952432;

  public static int face_auth_tip_blink = 2131952433;

  public static int face_auth_tip_default = 2131952434;

  public static int face_auth_tip_detecting = 2131952435;

  public static int face_auth_tip_multiple_faces = 2131952436;

  public static int face_auth_tip_no_face = 2131952437;

  public static int face_auth_tip_not_centered = 2131952438;

  public static int face_auth_tip_success = 2131952439;

  public static int face_auth_tip_too_close = 2131952440;

  public static int face_auth_tip_too_far = 2131952441;

  public static int face_auth_title = 2131952442;

  public static int face_auth_upload_failed = 2131952443;

  /**
   * The field holds an int pointing at an entry, not the entry's content. Code needing the actual
   * identifier must resolve this int.
   */
  public static int facebook_app_id = 2131952444;

  public static int facebook_client_token = 2131952445;

  public static int facebook_login = 2131952446;

  public static int facebook_login_failed = 2131952447;

  public static int facebook_unbind_not_implemented = 2131952448;

  public static int favorite_games = 2131952452;

  public static int fb_login_protocol_scheme = 2131952453;

  public static int fcm_notification_channel_description = 2131952455;

  public static int fcm_notification_channel_name = 2131952456;

  public static int feedback_confirmation_message = 2131952457;

  public static int feedback_confirmation_title = 2131952458;

  public static int feedback_content_cannot_be_empty = 2131952459;

  public static int feedback_content_hint = 2131952460;

  public static int feedback_image_upload_label = 2131952461;

  public static int feedback_submit_button = 2131952462;

  public static int feedback_submit_failed = 2131952463;

  public static int feedback_submit_success = 2131952464;

  public static int feedback_unsaved_content_message = 2131952465;

  public static int find_people = 2131952466;

  /**
   * The value jumps by 8, from find_people's 2131952466. floating_benefit_1 to floating_benefit_3
   * then run consecutively from 2131952474 to 2131952476, with no index over them.
   */
  public static int floating_benefit_1 = 2131952474;

  public static int floating_benefit_2 = 2131952475;

  public static int floating_benefit_3 = 2131952476;

  public static int floating_dont_ask_again = 2131952477;

  public static int floating_go_to_settings = 2131952478;

  public static int floating_permission_description = 2131952479;

  public static int floating_permission_title = 2131952480;

  public static int floating_use_app_level = 2131952481;

  public static int floating_window_notification_text = 2131952482;

  public static int floating_window_notification_title = 2131952483;

  public static int follow_failed = 2131952484;

  public static int follow_success = 2131952485;

  public static int game_center_title = 2131952486;

  public static int game_content = 2131952487;

  public static int game_multi = 2131952488;

  public static int game_single = 2131952489;

  public static int gcm_defaultSenderId = 2131952490;

  public static int gender = 2131952491;

  public static int gender_female = 2131952492;

  public static int gender_icon = 2131952493;

  public static int gender_male = 2131952494;

  public static int gender_unknown = 2131952495;

  /**
   * The value jumps by 4, from gender_unknown's 2131952495 to 2131952499.
   */
  public static int gift = 2131952499;

  public static int gift_balance = 2131952500;

  public static int gift_box_config_load_failed = 2131952501;

  public static int gift_combo = 2131952502;

  public static int gift_count_format = 2131952503;

  public static int gift_custom = 2131952504;

  public static int gift_enter_quantity = 2131952505;

  public static int gift_enter_valid_quantity = 2131952506;

  public static int gift_exp_need_more = 2131952507;

  public static int gift_in_development = 2131952508;

  public static int gift_label_all = 2131952509;

  public static int gift_label_to = 2131952510;

  public static int gift_lit_status = 2131952511;

  public static int gift_load_failed = 2131952512;

  public static int gift_lucky = 2131952513;

  public static int gift_luxury = 2131952514;

  public static int gift_message_sent = 2131952515;

  public static int gift_no_balance = 2131952516;

  public static int gift_quantity_placeholder = 2131952517;

  public static int gift_random_reward = 2131952518;

  public static int gift_red_packet = 2131952519;

  public static int gift_select_recipient = 2131952520;

  public static int gift_self_send_title = 2131952521;

  public static int gift_send = 2131952522;

  public static int gift_send_failed = 2131952523;

  public static int gift_send_success = 2131952524;

  public static int gift_send_tip = 2131952525;

  public static int gift_send_title = 2131952526;

  public static int gift_title = 2131952527;

  public static int gift_unlit_status = 2131952528;

  public static int gift_wall = 2131952529;

  public static int gift_wall_empty = 2131952530;

  public static int gift_wall_lit = 2131952531;

  public static int gift_wall_tab_avatar_frame = 2131952532;

  public static int gift_wall_tab_car = 2131952533;

  public static int gift_wall_tab_gift = 2131952534;

  public static int gift_wall_title = 2131952535;

  public static int global = 2131952536;

  public static int go_login = 2131952537;

  public static int go_to_auth = 2131952538;

  public static int go_to_recharge = 2131952539;

  public static int go_to_set = 2131952540;

  public static int go_upgrade = 2131952541;

  public static int google_api_key = 2131952542;

  public static int google_app_id = 2131952543;

  public static int google_config_error = 2131952544;

  public static int google_crash_reporting_api_key = 2131952545;

  public static int google_credential_error = 2131952546;

  public static int google_login = 2131952547;

  public static int google_login_failed = 2131952548;

  public static int google_storage_bucket = 2131952549;

  public static int google_unbind_not_implemented = 2131952550;

  public static int guild_add_anchor = 2131952551;

  public static int guild_agent_performance = 2131952552;

  public static int guild_agree = 2131952553;

  public static int guild_agree_apply_failed = 2131952554;

  public static int guild_agree_button = 2131952555;

  public static int guild_agreed = 2131952556;

  public static int guild_anchor_apply = 2131952557;

  public static int guild_anchor_apply_title = 2131952558;

  public static int guild_anchor_list_empty = 2131952559;

  public static int guild_anchor_performance = 2131952560;

  public static int guild_anchor_recruitment = 2131952561;

  public static int guild_anchors_with_income = 2131952562;

  public static int guild_apply_empty = 2131952563;

  public static int guild_apply_failed = 2131952564;

  public static int guild_apply_failed_message = 2131952565;

  public static int guild_apply_failed_title = 2131952566;

  public static int guild_apply_join = 2131952567;

  public static int guild_apply_join_message = 2131952568;

  public static int guild_apply_join_title = 2131952569;

  /**
   * The three guild_apply_status_ fields run 2131952570, 2131952571, 2131952572 in the order all,
   * pending, processed. Code that pairs a filter with its label has to match them by name, not by
   * position.
   */
  public static int guild_apply_status_all = 2131952570;

  public static int guild_apply_status_pending = 2131952571;

  public static int guild_apply_status_processed = 2131952572;

  public static int guild_apply_submitted = 2131952573;

  public static int guild_apply_submitted_message = 2131952574;

  public static int guild_apply_submitted_title = 2131952575;

  public static int guild_bd_list = 2131952576;

  public static int guild_bd_salary_title = 2131952577;

  public static int guild_bd_search_placeholder = 2131952578;

  public static int guild_btn_apply_join = 2131952579;

  public static int guild_btn_applying = 2131952580;

  public static int guild_btn_dissolve = 2131952581;

  public static int guild_btn_quit = 2131952582;

  public static int guild_btn_waiting = 2131952583;

  public static int guild_commission = 2131952584;

  public static int guild_commission_label = 2131952585;

  public static int guild_commission_performance = 2131952586;

  public static int guild_commission_rate_format = 2131952587;

  public static int guild_confirm_agree_message = 2131952588;

  public static int guild_confirm_agree_title = 2131952589;

  public static int guild_confirm_kick_button = 2131952590;

  public static int guild_confirm_kick_message = 2131952591;

  public static int guild_confirm_kick_title = 2131952592;

  public static int guild_confirm_reject_message = 2131952593;

  public static int guild_confirm_reject_title = 2131952594;

  public static int guild_convert_to_bd = 2131952595;

  public static int guild_convert_to_bd_confirm = 2131952596;

  public static int guild_convert_to_bd_failed = 2131952597;

  public static int guild_convert_to_bd_message = 2131952598;

  public static int guild_convert_to_bd_success = 2131952599;

  public static int guild_convert_to_bd_title = 2131952600;

  public static int guild_data = 2131952601;

  public static int guild_data_detail_empty = 2131952602;

  public static int guild_data_last_month = 2131952603;

  public static int guild_data_this_month = 2131952604;

  public static int guild_desc_no_announcement = 2131952605;

  public static int guild_desc_no_introduction = 2131952606;

  public static int guild_dismiss = 2131952607;

  public static int guild_dissolve_confirm_message = 2131952608;

  public static int guild_dissolve_confirm_title = 2131952609;

  public static int guild_dissolve_success = 2131952610;

  public static int guild_dist_invite_desc_received = 2131952611;

  public static int guild_dist_invite_desc_sent = 2131952612;

  public static int guild_dist_invite_message_received = 2131952613;

  public static int guild_dist_invite_message_sent = 2131952614;

  public static int guild_dist_list_empty = 2131952615;

  public static int guild_enter_content = 2131952616;

  public static int guild_enter_name = 2131952617;

  public static int guild_exit_without_save = 2131952618;

  public static int guild_id_label = 2131952619;

  public static int guild_introduction = 2131952620;

  public static int guild_invite = 2131952621;

  public static int guild_invite_agent = 2131952622;

  public static int guild_invite_anchor = 2131952623;

  public static int guild_invite_failed = 2131952624;

  public static int guild_invite_message_received = 2131952625;

  public static int guild_invite_message_sent = 2131952626;

  public static int guild_invite_success = 2131952627;

  public static int guild_invite_title = 2131952628;

  public static int guild_invited = 2131952629;

  public static int guild_join_agent_not_found = 2131952630;

  public static int guild_join_already_applied = 2131952631;

  public static int guild_join_apply_subtitle = 2131952632;

  public static int guild_join_apply_title = 2131952633;

  public static int guild_join_search_hint = 2131952634;

  public static int guild_join_time = 2131952635;

  public static int guild_join_time_label = 2131952636;

  public static int guild_join_title = 2131952637;

  public static int guild_join_user_id_label = 2131952638;

  public static int guild_join_wait_subtitle = 2131952639;

  public static int guild_join_wait_title = 2131952640;

  public static int guild_kick = 2131952641;

  public static int guild_kick_failed = 2131952642;

  public static int guild_kick_member = 2131952643;

  public static int guild_kick_success = 2131952644;

  public static int guild_label_announcement = 2131952645;

  public static int guild_label_boss = 2131952646;

  public static int guild_label_member_count = 2131952647;

  public static int guild_label_mine = 2131952648;

  public static int guild_last_live_time = 2131952649;

  public static int guild_last_month_new_anchors = 2131952650;

  public static int guild_leader = 2131952651;

  public static int guild_leader_center = 2131952652;

  public static int guild_leader_id_format = 2131952653;

  public static int guild_leader_welcome = 2131952654;

  public static int guild_leave = 2131952655;

  public static int guild_level = 2131952656;

  public static int guild_live_content = 2131952657;

  public static int guild_live_duration = 2131952658;

  public static int guild_live_empty = 2131952659;

  public static int guild_load_failed = 2131952660;

  public static int guild_management = 2131952661;

  public static int guild_member_page = 2131952662;

  public static int guild_members = 2131952663;

  public static int guild_members_count = 2131952664;

  public static int guild_month_new_anchors = 2131952665;

  public static int guild_monthly_sub_agent_income = 2131952666;

  public static int guild_my_agents = 2131952667;

  public static int guild_my_agents_count = 2131952668;

  public static int guild_my_anchors = 2131952669;

  public static int guild_my_bd = 2131952670;

  public static int guild_my_commission = 2131952671;

  public static int guild_my_guild = 2131952672;

  public static int guild_name = 2131952673;

  public static int guild_network_error_retry = 2131952674;

  public static int guild_new_anchor_empty = 2131952675;

  public static int guild_party_earnings = 2131952676;

  public static int guild_performance = 2131952677;

  public static int guild_performance_label = 2131952678;

  public static int guild_quit_confirm_message = 2131952679;

  public static int guild_quit_confirm_title = 2131952680;

  public static int guild_quit_success = 2131952681;

  public static int guild_rank_bonus_config = 2131952682;

  public static int guild_rank_coin_label = 2131952683;

  public static int guild_rank_empty = 2131952684;

  public static int guild_rank_history = 2131952685;

  public static int guild_rank_point_label = 2131952686;

  public static int guild_rank_tab_empty = 2131952687;

  public static int guild_ranking = 2131952688;

  public static int guild_ratio = 2131952689;

  public static int guild_ratio_label = 2131952690;

  /**
   * guild_reject (2131952691), guild_reject_button (2131952693), reject (2131953504) and
   * common_reject (2131952162) are four different IDs.
   */
  public static int guild_reject = 2131952691;

  public static int guild_reject_apply_failed = 2131952692;

  public static int guild_reject_button = 2131952693;

  public static int guild_rejected = 2131952694;

  public static int guild_salary = 2131952695;

  public static int guild_salary_format = 2131952696;

  public static int guild_search_empty = 2131952697;

  public static int guild_search_guild = 2131952698;

  public static int guild_search_hint = 2131952699;

  public static int guild_search_placeholder = 2131952700;

  public static int guild_search_user_empty = 2131952701;

  public static int guild_search_user_hint = 2131952702;

  public static int guild_search_user_id = 2131952703;

  public static int guild_search_user_nickname = 2131952704;

  public static int guild_tab_data = 2131952705;

  public static int guild_tab_live = 2131952706;

  public static int guild_tab_members = 2131952707;

  public static int guild_tab_rank = 2131952708;

  public static int guild_title = 2131952709;

  public static int guild_title_home = 2131952710;

  public static int guild_today_new_anchors = 2131952711;

  public static int guild_total_commission = 2131952712;

  public static int guild_total_performance = 2131952713;

  public static int guild_total_revenue = 2131952714;

  public static int guild_unsaved_changes_message = 2131952715;

  public static int guild_update_success = 2131952716;

  public static int guild_upgrade_notice_format = 2131952717;

  public static int guild_view_more_data = 2131952718;

  public static int guild_waiting_confirmation = 2131952719;

  public static int height = 2131952720;

  public static int height_cm = 2131952721;

  public static int help_center_title = 2131952722;

  public static int help_medal_section_desc_overview = 2131952723;

  public static int help_medal_section_desc_rank = 2131952724;

  public static int help_medal_section_title_overview = 2131952725;

  public static int help_medal_section_title_rank = 2131952726;

  public static int help_no_content = 2131952727;

  public static int hide_password = 2131952729;

  public static int hot_games = 2131952730;

  public static int i_know = 2131952731;

  /**
   * The value jumps by 7, from i_know's 2131952731 to 2131952738.
   */
  public static int im_action_copy = 2131952738;

  public static int im_action_revoke = 2131952739;

  public static int im_btn_send = 2131952740;

  public static int im_empty_hint = 2131952741;

  public static int im_input_hint = 2131952742;

  public static int im_login_error_detail = 2131952743;

  public static int im_login_failed = 2131952744;

  public static int im_menu_setting = 2131952745;

  public static int im_new_message = 2131952746;

  public static int im_status_read = 2131952747;

  public static int im_status_unread = 2131952748;

  public static int im_toast_copied = 2131952749;

  public static int image_content_description = 2131952750;

  public static int image_file_preparation_failed = 2131952751;

  public static int in_development = 2131952752;

  /**
   * Because names sort as text, the income_ values are 0_5k 2131952754, 100_500k 2131952755,
   * 5_100k 2131952756, above_500k 2131952757. The 100_500k range sits between 0_5k and 5_100k, so
   * ID order is not the numeric order of the ranges.
   */
  public static int income_0_5k = 2131952754;

  public static int income_100_500k = 2131952755;

  public static int income_5_100k = 2131952756;

  public static int income_above_500k = 2131952757;

  public static int input_password_title = 2131952759;

  public static int input_placeholder = 2131952760;

  public static int invitation_code = 2131952761;

  public static int invite = 2131952762;

  public static int invite_account_balance_title = 2131952763;

  public static int invite_arrival_time = 2131952764;

  public static int invite_arrival_time_label = 2131952765;

  public static int invite_balance_pending_income = 2131952766;

  public static int invite_balance_received_income = 2131952767;

  public static int invite_balance_total_income = 2131952768;

  public static int invite_center_title = 2131952769;

  public static int invite_code_label = 2131952770;

  public static int invite_copy_code = 2131952771;

  public static int invite_copy_success = 2131952772;

  public static int invite_cumulative_total = 2131952773;

  public static int invite_date_today = 2131952774;

  public static int invite_direct_title = 2131952775;

  public static int invite_earn_together = 2131952776;

  public static int invite_exchange_failed = 2131952777;

  public static int invite_exchange_invalid_amount = 2131952778;

  public static int invite_fans_button = 2131952779;

  public static int invite_filter_active = 2131952780;

  public static int invite_filter_all = 2131952781;

  public static int invite_filter_inactive = 2131952782;

  public static int invite_friends = 2131952783;

  public static int invite_help_button = 2131952784;

  public static int invite_income_close_friend = 2131952785;

  public static int invite_income_count_title = 2131952786;

  public static int invite_income_empty = 2131952787;

  public static int invite_income_friend = 2131952788;

  public static int invite_income_other = 2131952789;

  public static int invite_income_source_title = 2131952790;

  public static int invite_income_summary_last_month = 2131952791;

  public static int invite_income_summary_this_month = 2131952792;

  public static int invite_income_summary_total = 2131952793;

  public static int invite_income_summary_yesterday = 2131952794;

  public static int invite_income_total_title = 2131952795;

  public static int invite_indirect_title = 2131952796;

  public static int invite_leader_empty = 2131952797;

  public static int invite_leader_home_button = 2131952798;

  public static int invite_leader_retry = 2131952799;

  public static int invite_leader_title = 2131952800;

  public static int invite_list_title = 2131952801;

  public static int invite_rank_button = 2131952802;

  public static int invite_rank_button_desc = 2131952803;

  public static int invite_rank_count = 2131952804;

  public static int invite_rank_ranking = 2131952805;

  public static int invite_rank_reward = 2131952806;

  public static int invite_rebate_desc = 2131952807;

  public static int invite_rebate_title = 2131952808;

  public static int invite_register_time_label = 2131952809;

  public static int invite_search_placeholder = 2131952810;

  public static int invite_select_date_desc = 2131952811;

  public static int invite_send_failed = 2131952812;

  public static int invite_sent = 2131952813;

  public static int invite_share_to_friends = 2131952814;

  public static int invite_status_active = 2131952815;

  public static int invite_status_inactive = 2131952816;

  public static int invite_tab_direct = 2131952817;

  public static int invite_tab_indirect = 2131952818;

  public static int invite_today = 2131952819;

  public static int invite_total_earnings = 2131952820;

  public static int invite_user_code_label = 2131952821;

  public static int invite_withdraw_button = 2131952822;

  public static int job = 2131952824;

  public static int join_fellow = 2131952825;

  public static int join_fellow_business = 2131952826;

  public static int join_fellow_celebrity = 2131952827;

  public static int join_fellow_daily_chat = 2131952828;

  public static int join_fellow_game_play = 2131952829;

  public static int join_fellow_real_love = 2131952830;

  public static int join_fellow_seek_thrill = 2131952831;

  public static int join_guild = 2131952832;

  public static int join_now = 2131952833;

  public static int kick_off_mic_failed = 2131952834;

  public static int kicked_off_mic = 2131952835;

  public static int large_button = 2131952836;

  public static int level_page = 2131952837;

  public static int level_title = 2131952838;

  public static int life_add_image = 2131952839;

  public static int life_add_image_description = 2131952840;

  public static int life_describe_label = 2131952841;

  public static int life_edit_button_description = 2131952842;

  public static int life_edit_title_describe = 2131952843;

  public static int life_exit_confirm_message = 2131952844;

  public static int life_exit_without_save = 2131952845;

  public static int life_image = 2131952846;

  public static int life_input_describe_placeholder = 2131952847;

  public static int life_input_title_placeholder = 2131952848;

  public static int life_max_describe_length = 2131952849;

  public static int life_max_title_length = 2131952850;

  public static int life_move_down_description = 2131952851;

  public static int life_move_up_description = 2131952852;

  public static int life_save_error = 2131952853;

  public static int life_title_label = 2131952854;

  public static int life_type_custom = 2131952855;

  public static int life_type_everyday = 2131952856;

  public static int life_type_hobby = 2131952857;

  public static int life_type_pet = 2131952858;

  public static int life_type_travel = 2131952859;

  public static int life_upload_cancelled = 2131952860;

  public static int life_upload_failed = 2131952861;

  public static int life_upload_failed_multiple = 2131952862;

  public static int life_upload_failed_single = 2131952863;

  public static int life_uploading = 2131952864;

  public static int likes = 2131952865;

  public static int live_content = 2131952866;

  public static int live_ended_recommend_title = 2131952867;

  public static int load_failed_retry = 2131952868;

  public static int load_more_failed_retry = 2131952869;

  public static int location = 2131952870;

  public static int logged_out = 2131952871;

  public static int login_email = 2131952872;

  public static int login_facebook = 2131952873;

  public static int login_failed = 2131952874;

  public static int login_google = 2131952875;

  public static int login_loading = 2131952876;

  public static int login_message = 2131952877;

  public static int login_success = 2131952878;

  public static int login_terms = 2131952879;

  public static int login_title = 2131952880;

  public static int login_welcome = 2131952881;

  public static int login_whatsapp = 2131952882;

  public static int logout = 2131952883;

  public static int logout_confirmation_message = 2131952884;

  public static int love_target = 2131952885;

  public static int love_target_love_first = 2131952886;

  public static int love_target_marry_after_love = 2131952887;

  public static int love_target_marry_soon = 2131952888;

  public static int love_target_not_sure = 2131952889;

  public static int lucky_gift_error_network = 2131952890;

  public static int lucky_gift_no_rules = 2131952891;

  /**
   * The value jumps by 83, from lucky_gift_no_rules' 2131952891 to 2131952974.
   */
  public static int mall = 2131952974;

  public static int mall_empty_state = 2131952975;

  public static int mall_give_friend_confirm_text = 2131952976;

  public static int mall_hot_section_title = 2131952977;

  public static int mall_more = 2131952978;

  public static int mall_not_available = 2131952979;

  public static int mall_purchase_failed = 2131952980;

  public static int mall_purchase_failed_generic = 2131952981;

  public static int mall_recommend_title = 2131952982;

  public static int mall_section_hot = 2131952983;

  public static int mall_section_latest = 2131952984;

  public static int mall_title = 2131952985;

  public static int marital_divorced = 2131952986;

  public static int marital_married = 2131952987;

  public static int marital_single = 2131952988;

  public static int marital_status = 2131952989;

  public static int marital_widowed = 2131952990;

  /**
   * The value jumps by 23, from marital_widowed's 2131952990 to 2131953013. The next field, medal,
   * is two further on at 2131953015.
   */
  public static int max_length_hint = 2131953013;

  public static int medal = 2131953015;

  public static int medal_achievement = 2131953016;

  public static int medal_acquired = 2131953017;

  public static int medal_count = 2131953018;

  public static int medal_friend_ranking = 2131953019;

  public static int medal_get_now = 2131953020;

  public static int medal_global_rank = 2131953021;

  public static int medal_owned = 2131953022;

  public static int medal_rank_position = 2131953023;

  public static int medal_rank_rich_format = 2131953024;

  public static int medal_title = 2131953025;

  public static int megaphone_error_empty_message = 2131953026;

  public static int megaphone_error_purchase_failed = 2131953027;

  public static int megaphone_error_room_not_found = 2131953028;

  public static int megaphone_error_send_failed = 2131953029;

  public static int megaphone_hint = 2131953030;

  public static int megaphone_placeholder = 2131953031;

  public static int megaphone_send = 2131953032;

  public static int megaphone_title = 2131953033;

  public static int megaphone_toast_sent_success = 2131953034;

  public static int member_rank_gap_to_list = 2131953035;

  public static int member_rank_help = 2131953036;

  public static int member_rank_my_rank = 2131953037;

  public static int member_rank_no_activity = 2131953038;

  public static int member_rank_pool_label = 2131953039;

  public static int member_rank_reward_error = 2131953040;

  public static int member_rank_start_time = 2131953041;

  public static int member_rank_status_pending_reward = 2131953042;

  public static int member_rank_status_rewarded = 2131953043;

  public static int member_rank_status_settling = 2131953044;

  public static int message_content_placeholder = 2131953045;

  public static int message_header_interactive = 2131953046;

  public static int message_header_likes = 2131953047;

  public static int message_header_system = 2131953048;

  public static int mic_close_failed = 2131953049;

  /**
   * mic_closed (2131953050) and camera_closed (2131951987) are separate fields. So are the
   * matching opened entries, mic_opened at 2131953072 and camera_opened at 2131951989.
   */
  public static int mic_closed = 2131953050;

  public static int mic_data_empty = 2131953051;

  public static int mic_down_failed = 2131953052;

  public static int mic_info_not_exist = 2131953053;

  public static int mic_leave_failed = 2131953054;

  public static int mic_left = 2131953055;

  public static int mic_menu_camera_mode = 2131953056;

  public static int mic_menu_close_camera = 2131953057;

  public static int mic_menu_flip_camera = 2131953058;

  public static int mic_menu_gift = 2131953059;

  public static int mic_menu_interaction = 2131953060;

  public static int mic_menu_kick = 2131953061;

  public static int mic_menu_leave = 2131953062;

  public static int mic_menu_mute = 2131953063;

  public static int mic_menu_profile_card = 2131953064;

  public static int mic_menu_request_camera = 2131953065;

  public static int mic_menu_toggle_mute = 2131953066;

  public static int mic_menu_toggle_unmute = 2131953067;

  public static int mic_menu_unfollow = 2131953068;

  public static int mic_menu_unmute = 2131953069;

  public static int mic_menu_voice_mode = 2131953070;

  public static int mic_open_failed = 2131953071;

  public static int mic_opened = 2131953072;

  public static int mic_operation_closing_mic = 2131953073;

  public static int mic_operation_in_progress = 2131953074;

  public static int mic_operation_leaving_mic = 2131953075;

  public static int mic_operation_opening_mic = 2131953076;

  public static int mic_operation_taking_mic = 2131953077;

  public static int mic_sound_closed = 2131953078;

  public static int mic_sound_opened = 2131953079;

  public static int mic_take_failed = 2131953080;

  /**
   * The value jumps by 63, from mic_take_failed's 2131953080 to 2131953143.
   */
  public static int music_add_failed = 2131953143;

  public static int music_added_to_library = 2131953144;

  public static int music_check_failed = 2131953145;

  public static int music_check_upload_failed = 2131953146;

  public static int music_delete_failed = 2131953147;

  public static int music_delete_success = 2131953148;

  public static int music_duration_exceeded = 2131953149;

  public static int music_file_read_failed = 2131953150;

  public static int music_file_size_exceeded = 2131953151;

  public static int music_file_validation_failed = 2131953152;

  public static int music_player_close = 2131953153;

  public static int music_player_minimize = 2131953154;

  public static int music_player_next = 2131953155;

  public static int music_player_pause = 2131953156;

  public static int music_player_play = 2131953157;

  public static int music_player_play_failed = 2131953158;

  public static int music_player_play_mode = 2131953159;

  public static int music_player_playlist = 2131953160;

  public static int music_player_playlist_toggle = 2131953161;

  public static int music_player_previous = 2131953162;

  public static int music_player_unknown_artist = 2131953163;

  public static int music_player_unknown_song = 2131953164;

  public static int music_player_unknown_uploader = 2131953165;

  public static int music_player_uploader = 2131953166;

  public static int music_player_volume_down = 2131953167;

  public static int music_player_volume_up = 2131953168;

  /**
   * music_unknown_artist (2131953169) and music_player_unknown_artist (2131953163) are distinct.
   * The same holds for music_unknown_song (2131953170) and music_player_unknown_song (2131953164).
   */
  public static int music_unknown_artist = 2131953169;

  public static int music_unknown_song = 2131953170;

  public static int music_upload_cancelled = 2131953171;

  public static int music_upload_failed = 2131953172;

  public static int music_upload_success = 2131953173;

  public static int mutual_match_highlight = 2131953174;

  public static int mutual_match_subtitle = 2131953175;

  public static int mutual_match_text = 2131953176;

  public static int my_guild = 2131953177;

  public static int my_idol = 2131953178;

  public static int my_life = 2131953179;

  public static int nav_home = 2131953180;

  public static int nav_live = 2131953181;

  public static int nav_message = 2131953182;

  public static int nav_message_official = 2131953183;

  public static int nav_message_system = 2131953184;

  public static int nav_profile = 2131953185;

  public static int nav_square = 2131953186;

  public static int network_cannot_connect = 2131953188;

  public static int network_connection_failed = 2131953189;

  /**
   * network_error (2131953190) differs from error_network (2131952343) and from the more specific
   * network_ fields around it.
   */
  public static int network_error = 2131953190;

  public static int network_login_expired = 2131953191;

  public static int network_parse_error_message_failed = 2131953192;

  public static int network_permission_denied = 2131953193;

  public static int network_rate_limited = 2131953194;

  public static int network_request_exception = 2131953195;

  public static int network_request_failed = 2131953196;

  public static int network_resource_not_found = 2131953197;

  public static int network_response_body_null = 2131953198;

  public static int network_server_error = 2131953199;

  public static int network_ssl_failed = 2131953200;

  public static int network_timeout = 2131953201;

  public static int network_unstable = 2131953202;

  public static int new_password_placeholder = 2131953203;

  public static int nickname = 2131953204;

  public static int nickname_empty_error = 2131953205;

  public static int nickname_invalid_characters_error = 2131953206;

  public static int nickname_max_length = 2131953207;

  public static int nickname_too_long_error = 2131953208;

  public static int nickname_too_short_error = 2131953209;

  public static int no_auth_conditions = 2131953210;

  public static int no_changes_to_save = 2131953211;

  public static int no_data = 2131953212;

  public static int noble = 2131953213;

  public static int noble_active = 2131953214;

  public static int noble_badge = 2131953215;

  public static int noble_buy_again = 2131953216;

  public static int noble_center = 2131953217;

  public static int noble_close = 2131953218;

  public static int noble_confirm_received = 2131953219;

  public static int noble_confirm_subscribe = 2131953220;

  public static int noble_confirm_subscribe_title = 2131953221;

  public static int noble_equity_count_format = 2131953222;

  public static int noble_exclusive_items = 2131953223;

  public static int noble_exclusive_privileges = 2131953224;

  public static int noble_expire_at_format = 2131953225;

  public static int noble_expire_time = 2131953226;

  public static int noble_higher_level_owned = 2131953227;

  public static int noble_level_label = 2131953228;

  public static int noble_no_info = 2131953229;

  public static int noble_not_subscribed = 2131953230;

  public static int noble_not_unlocked = 2131953231;

  public static int noble_open_now = 2131953232;

  public static int noble_price_empty = 2131953233;

  public static int noble_privilege_count_format = 2131953234;

  public static int noble_privileges = 2131953235;

  public static int noble_renew = 2131953236;

  public static int noble_renew_now = 2131953237;

  public static int noble_return_home = 2131953238;

  public static int noble_status_active = 2131953239;

  public static int noble_status_expired = 2131953240;

  public static int noble_status_inactive = 2131953241;

  public static int noble_status_suspended = 2131953242;

  public static int noble_subscribe_now = 2131953243;

  public static int noble_subscribe_success_subtitle = 2131953244;

  public static int noble_subscribe_success_title = 2131953245;

  public static int noble_subscribing = 2131953246;

  public static int noble_title = 2131953247;

  public static int noble_title_buy = 2131953248;

  public static int normal_button = 2131953249;

  public static int normal_input = 2131953250;

  public static int not_in_room = 2131953251;

  public static int official_anchor_level = 2131953253;

  public static int official_service = 2131953254;

  public static int offline = 2131953255;

  public static int old_password_placeholder = 2131953256;

  public static int online = 2131953257;

  public static int only_self_can_edit = 2131953258;

  public static int only_self_can_edit_avatar = 2131953259;

  /**
   * operation_failed (2131953260) is separate from error_operation_failed (2131952348),
   * discover_operation_failed (2131952265) and profile_toast_operation_failed (2131953439).
   */
  public static int operation_failed = 2131953260;

  public static int operation_failed_with_reason = 2131953261;

  public static int operation_success = 2131953262;

  public static int option_selected = 2131953263;

  public static int or = 2131953264;

  public static int order_completed_successfully = 2131953265;

  public static int paging_empty_default = 2131953266;

  public static int paging_end_of_list = 2131953267;

  public static int paging_refresh_failed_hint = 2131953268;

  public static int party_content = 2131953269;

  public static int password = 2131953270;

  public static int password_alphanumeric_hint = 2131953271;

  public static int password_alphanumeric_only_toast = 2131953272;

  public static int password_change_failed = 2131953273;

  public static int password_change_success = 2131953274;

  public static int password_empty_error = 2131953275;

  public static int password_mismatch_error = 2131953276;

  public static int password_too_long_error = 2131953278;

  public static int password_too_short_error = 2131953279;

  /**
   * The value jumps by 5, from password_too_short_error's 2131953279 to 2131953284.
   */
  public static int payment = 2131953284;

  public static int payment_encrypt_failed = 2131953285;

  public static int payment_in_progress = 2131953286;

  public static int payment_missing_order_no = 2131953287;

  public static int payment_missing_order_no_or_android_goods_id = 2131953288;

  public static int payment_missing_pay_url = 2131953289;

  public static int payment_public_key_load_failed = 2131953290;

  public static int payment_ticket_resolve_failed = 2131953291;

  public static int payment_ticket_resolving = 2131953292;

  public static int payment_tip_message = 2131953293;

  public static int payroll = 2131953294;

  public static int payroll_process_order_warning = 2131953295;

  public static int payroll_record_30_days_tip = 2131953296;

  public static int payroll_record_accounting_records = 2131953297;

  public static int payroll_record_copy_success = 2131953298;

  public static int payroll_record_order_revenue = 2131953299;

  public static int payroll_record_platform_rewards = 2131953300;

  public static int payroll_record_title = 2131953301;

  public static int payroll_record_total_income = 2131953302;

  public static int permission_camera_not_allowed = 2131953303;

  public static int permission_video_not_supported = 2131953304;

  public static int phone_login = 2131953305;

  public static int phone_number = 2131953306;

  /**
   * The value jumps by 4, from phone_number's 2131953306 to 2131953310.
   */
  public static int pk_accept = 2131953310;

  public static int pk_anchor_picker_empty = 2131953311;

  public static int pk_anchor_picker_invite = 2131953312;

  public static int pk_anchor_picker_invite_count = 2131953313;

  public static int pk_anchor_picker_no_result = 2131953314;

  public static int pk_anchor_picker_search_hint = 2131953315;

  public static int pk_anchor_picker_selected = 2131953316;

  public static int pk_anchor_picker_tab_friends = 2131953317;

  public static int pk_anchor_picker_tab_recommend = 2131953318;

  public static int pk_anchor_status_connecting = 2131953319;

  public static int pk_anchor_status_cross_pk = 2131953320;

  public static int pk_anchor_status_room_chat = 2131953321;

  public static int pk_anchor_status_room_id = 2131953322;

  public static int pk_anchor_status_room_pk = 2131953323;

  public static int pk_cancel_invitation = 2131953324;

  public static int pk_cancel_invite_message = 2131953325;

  public static int pk_cancel_invite_title = 2131953326;

  public static int pk_cancel_match_message = 2131953327;

  public static int pk_cancel_match_title = 2131953328;

  public static int pk_cancel_matching = 2131953329;

  public static int pk_change_mode_message = 2131953330;

  public static int pk_change_mode_title = 2131953331;

  public static int pk_continue = 2131953332;

  public static int pk_continue_matching = 2131953333;

  public static int pk_continue_message = 2131953334;

  /**
   * This is a separate entry from pk_continue_message (2131953334), one value higher at
   * 2131953335. The same pairing appears as pk_invite_dialog_message at 2131953340 and its _named
   * form at 2131953341.
   */
  public static int pk_continue_message_named = 2131953335;

  public static int pk_continue_pk = 2131953336;

  public static int pk_continue_title = 2131953337;

  public static int pk_end_cross_room = 2131953338;

  public static int pk_go = 2131953339;

  public static int pk_invite_dialog_message = 2131953340;

  public static int pk_invite_dialog_message_named = 2131953341;

  public static int pk_invite_dialog_title = 2131953342;

  public static int pk_keep_waiting = 2131953343;

  public static int pk_matched = 2131953344;

  public static int pk_not_now = 2131953345;

  public static int pk_not_now_countdown = 2131953346;

  public static int pk_panel_choose_mode = 2131953347;

  public static int pk_panel_connected = 2131953348;

  public static int pk_panel_friend = 2131953349;

  public static int pk_panel_in_pk = 2131953350;

  public static int pk_panel_no_modes = 2131953351;

  public static int pk_panel_random = 2131953352;

  public static int pk_panel_send_request = 2131953353;

  public static int pk_panel_start = 2131953354;

  public static int pk_refuse = 2131953355;

  public static int pk_result_contribution_top3 = 2131953356;

  public static int pk_shield_audio = 2131953357;

  public static int pk_shield_audio_cancel = 2131953358;

  public static int pk_shield_blocked_toast = 2131953359;

  public static int pk_shield_both = 2131953360;

  public static int pk_shield_both_cancel = 2131953361;

  public static int pk_shield_unblocked_toast = 2131953362;

  public static int pk_shield_video = 2131953363;

  public static int pk_shield_video_cancel = 2131953364;

  public static int pk_switch_mode_message_named = 2131953365;

  public static int pk_switch_mode_message_plain = 2131953366;

  public static int pk_the_other_room = 2131953367;

  public static int pk_tips_cancel = 2131953368;

  public static int pk_tips_invite = 2131953369;

  public static int pk_tips_matching = 2131953370;

  public static int pk_tips_no_one_accepted = 2131953371;

  public static int pk_tips_not_enough_players = 2131953372;

  public static int pk_tips_waiting_accept = 2131953373;

  public static int pk_tips_waiting_opponent = 2131953374;

  public static int pk_tips_waiting_opponent_countdown = 2131953375;

  public static int pk_toast_declined_by = 2131953376;

  public static int pk_toast_declined_request = 2131953377;

  public static int pk_toast_declined_request_named = 2131953378;

  public static int pk_toast_invitation_declined = 2131953379;

  public static int pk_toast_invitation_timeout = 2131953380;

  public static int pk_toast_no_response = 2131953381;

  public static int pk_toast_request_failed = 2131953382;

  public static int pk_toast_try_again = 2131953383;

  public static int play = 2131953384;

  public static int please_enter = 2131953385;

  public static int please_login = 2131953386;

  public static int please_upload_proof_image = 2131953387;

  public static int popular_rooms = 2131953388;

  public static int preview = 2131953389;

  public static int preview_image = 2131953390;

  public static int private_chat = 2131953391;

  public static int profile_action_more = 2131953392;

  public static int profile_bio = 2131953393;

  public static int profile_birthday = 2131953394;

  public static int profile_card_ban = 2131953395;

  /**
   * The profile_card_duration_ values follow text order, not length of time: 10min 2131953396,
   * 1day 2131953397, 1hour 2131953398, 30min 2131953399, 5min 2131953400, permanent 2131953401.
   * Sorting by ID puts 1day before 1hour.
   */
  public static int profile_card_duration_10min = 2131953396;

  public static int profile_card_duration_1day = 2131953397;

  public static int profile_card_duration_1hour = 2131953398;

  public static int profile_card_duration_30min = 2131953399;

  public static int profile_card_duration_5min = 2131953400;

  public static int profile_card_duration_permanent = 2131953401;

  public static int profile_card_kick = 2131953402;

  public static int profile_card_mention_her = 2131953403;

  public static int profile_card_mention_him = 2131953404;

  public static int profile_card_mute = 2131953405;

  public static int profile_card_send_gift = 2131953406;

  public static int profile_card_unmute = 2131953407;

  public static int profile_completion = 2131953408;

  public static int profile_confirm_action = 2131953409;

  public static int profile_confirm_action_title = 2131953410;

  public static int profile_confirm_ban_message = 2131953411;

  public static int profile_confirm_default_message = 2131953412;

  public static int profile_confirm_kick_duration_minutes = 2131953413;

  public static int profile_confirm_kick_duration_permanent = 2131953414;

  public static int profile_confirm_kick_message = 2131953415;

  public static int profile_confirm_unmute_message = 2131953416;

  public static int profile_default_user = 2131953417;

  public static int profile_error_room_info_unavailable = 2131953418;

  public static int profile_gender = 2131953419;

  public static int profile_id = 2131953420;

  public static int profile_more_title = 2131953421;

  public static int profile_nickname = 2131953422;

  public static int profile_stat_avatar_frame = 2131953423;

  public static int profile_stat_badge = 2131953424;

  public static int profile_stat_charm_level = 2131953425;

  public static int profile_stat_gift_wall = 2131953426;

  public static int profile_stat_ranking = 2131953427;

  public static int profile_stat_wealth_level = 2131953428;

  public static int profile_tab = 2131953429;

  public static int profile_toast_ban_failed = 2131953430;

  public static int profile_toast_ban_success = 2131953431;

  public static int profile_toast_follow_success = 2131953432;

  public static int profile_toast_kick_duration = 2131953433;

  public static int profile_toast_kick_failed = 2131953434;

  public static int profile_toast_kick_permanent = 2131953435;

  public static int profile_toast_mute_duration = 2131953436;

  public static int profile_toast_mute_failed = 2131953437;

  public static int profile_toast_mute_permanent = 2131953438;

  public static int profile_toast_operation_failed = 2131953439;

  public static int profile_toast_unfollow_failed = 2131953440;

  public static int profile_toast_unfollow_success = 2131953441;

  public static int profile_toast_unmute_failed = 2131953442;

  public static int profile_toast_unmute_success = 2131953443;

  public static int project_id = 2131953444;

  public static int proof_of_payment = 2131953445;

  public static int purchase_amount_label = 2131953446;

  public static int purchase_failed = 2131953447;

  public static int purchase_not_available = 2131953448;

  public static int purchase_spec_label = 2131953449;

  public static int purchase_success = 2131953450;

  public static int purchase_success_view_bag = 2131953451;

  public static int quick_match_cancel = 2131953452;

  public static int quick_match_failed = 2131953453;

  public static int quick_match_retry = 2131953454;

  public static int rank_charm = 2131953457;

  public static int rank_detail_title = 2131953458;

  public static int rank_empty_seat = 2131953459;

  public static int rank_history_detail = 2131953460;

  public static int rank_history_my_rank = 2131953461;

  public static int rank_history_my_rank_none = 2131953462;

  public static int rank_history_title = 2131953463;

  public static int rank_history_top3_empty = 2131953464;

  /**
   * rank_time_daily, rank_time_monthly and rank_time_weekly are 2131953465, 2131953466 and
   * 2131953467. So weekly has the highest ID, and ID order does not follow period length.
   */
  public static int rank_time_daily = 2131953465;

  public static int rank_time_monthly = 2131953466;

  public static int rank_time_weekly = 2131953467;

  public static int rank_wealth = 2131953468;

  public static int ranking = 2131953469;

  public static int real_auth = 2131953470;

  public static int recharge = 2131953471;

  public static int recharge_seller = 2131953472;

  public static int recharge_seller_cheaper = 2131953473;

  public static int red_packet_history_empty = 2131953474;

  public static int redpacket_amount = 2131953475;

  public static int redpacket_auto_follow = 2131953476;

  public static int redpacket_claim_failed = 2131953477;

  public static int redpacket_claim_success = 2131953478;

  public static int redpacket_coin_icon = 2131953479;

  public static int redpacket_count = 2131953480;

  public static int redpacket_default_message = 2131953481;

  public static int redpacket_detail_title = 2131953482;

  public static int redpacket_empty = 2131953483;

  public static int redpacket_history = 2131953484;

  public static int redpacket_history_title = 2131953485;

  public static int redpacket_load_failed = 2131953486;

  public static int redpacket_message = 2131953487;

  public static int redpacket_network_error = 2131953488;

  public static int redpacket_send = 2131953489;

  public static int redpacket_send_failed = 2131953490;

  public static int redpacket_send_success = 2131953491;

  public static int redpacket_status_available = 2131953492;

  public static int redpacket_status_claimed = 2131953493;

  public static int redpacket_status_expired = 2131953494;

  public static int redpacket_status_finished = 2131953495;

  public static int redpacket_type_normal = 2131953496;

  public static int redpacket_type_world = 2131953497;

  public static int register = 2131953498;

  public static int register_change_avatar = 2131953499;

  public static int register_gender_female = 2131953500;

  public static int register_gender_male = 2131953501;

  public static int registering = 2131953502;

  public static int registration_failed = 2131953503;

  public static int reject = 2131953504;

  public static int rejection_reason = 2131953505;

  public static int remove_success = 2131953506;

  public static int renew_success = 2131953507;

  public static int report = 2131953508;

  public static int report_action_next = 2131953509;

  public static int report_action_submit = 2131953510;

  public static int report_criminal = 2131953511;

  public static int report_desc_select_module = 2131953512;

  public static int report_desc_select_type = 2131953513;

  public static int report_error_loading = 2131953514;

  public static int report_error_loading_wait = 2131953515;

  public static int report_error_no_module_data = 2131953516;

  public static int report_error_select_module = 2131953517;

  public static int report_error_select_type = 2131953518;

  public static int report_error_submit_failed = 2131953519;

  public static int report_error_target_id_empty = 2131953520;

  public static int report_other = 2131953521;

  public static int report_platform_rules = 2131953522;

  public static int report_political = 2131953523;

  public static int report_review_prefix = 2131953524;

  public static int report_review_suffix = 2131953525;

  public static int report_sexual = 2131953526;

  public static int report_success_message = 2131953527;

  public static int report_title = 2131953528;

  public static int report_title_club = 2131953529;

  public static int report_title_group = 2131953530;

  public static int report_title_moment = 2131953531;

  public static int report_title_post = 2131953532;

  public static int report_title_room = 2131953533;

  public static int report_title_short_video = 2131953534;

  public static int report_title_success = 2131953535;

  public static int report_title_user = 2131953536;

  public static int request_send_failed = 2131953537;

  public static int reset = 2131953538;

  public static int response_data_empty = 2131953539;

  /**
   * retry is one of several retry-style fields. The others are error_retry, cd_retry,
   * load_failed_retry at 2131952868 and room_create_retry at 2131953638.
   */
  public static int retry = 2131953540;

  public static int reward_action = 2131953541;

  public static int reward_consumption = 2131953542;

  public static int reward_guide_message = 2131953543;

  public static int reward_success = 2131953544;

  public static int rewarded_ad_confirmed = 2131953545;

  public static int rewarded_ad_in_room = 2131953546;

  public static int rewarded_ad_load_timeout = 2131953547;

  public static int rewarded_ad_loading = 2131953548;

  public static int rewarded_ad_notice = 2131953549;

  public static int rewarded_ad_pangle_consent = 2131953550;

  public static int rewarded_ad_pangle_policy = 2131953551;

  public static int rewarded_ad_pending = 2131953552;

  public static int rewarded_ad_privacy_choices = 2131953553;

  public static int rewarded_ad_privacy_continue = 2131953554;

  public static int rewarded_ad_privacy_not_now = 2131953555;

  public static int rewarded_ad_privacy_notice = 2131953556;

  public static int rewarded_ad_privacy_notice_link = 2131953557;

  public static int rewarded_ad_privacy_notice_unavailable = 2131953558;

  public static int rewarded_ad_privacy_settings = 2131953559;

  public static int rewarded_ad_privacy_title = 2131953560;

  public static int rewarded_ad_privacy_unavailable = 2131953561;

  public static int rewarded_ad_progress_updated = 2131953562;

  public static int rewarded_ad_ready = 2131953563;

  public static int rewarded_ad_task_finished = 2131953564;

  public static int rewarded_ad_title = 2131953565;

  public static int rewarded_ad_unavailable = 2131953566;

  public static int rewarded_ad_verifying = 2131953567;

  public static int rocket_top3_title = 2131953568;

  public static int room_action_log_empty = 2131953569;

  public static int room_action_log_operator = 2131953570;

  public static int room_action_log_target = 2131953571;

  public static int room_action_log_title = 2131953572;

  public static int room_action_log_unknown = 2131953573;

  public static int room_action_type_ban_account = 2131953574;

  public static int room_action_type_ban_live = 2131953575;

  public static int room_action_type_block = 2131953576;

  public static int room_action_type_kick_and_block = 2131953577;

  public static int room_action_type_mute = 2131953578;

  public static int room_action_type_platform_warning = 2131953579;

  public static int room_action_type_remove_admin = 2131953580;

  public static int room_action_type_set_admin = 2131953581;

  public static int room_action_type_unblock = 2131953582;

  public static int room_action_type_unmute = 2131953583;

  public static int room_add_admin_added = 2131953584;

  public static int room_add_admin_empty = 2131953585;

  public static int room_add_admin_failed = 2131953586;

  public static int room_add_admin_limit_reached = 2131953587;

  public static int room_add_admin_set = 2131953588;

  public static int room_add_admin_success = 2131953589;

  public static int room_add_admin_title = 2131953590;

  public static int room_all_muted = 2131953591;

  /**
   * room_already_in_room (2131953592) and room_already_on_mic (2131953593) are neighbours.
   * user_already_on_mic (2131954245) and room_link_user_already_on_mic (2131953698) are different
   * IDs again.
   */
  public static int room_already_in_room = 2131953592;

  public static int room_already_on_mic = 2131953593;

  public static int room_announcement_placeholder = 2131953594;

  public static int room_announcement_save = 2131953595;

  public static int room_announcement_title = 2131953596;

  public static int room_audio_mode = 2131953597;

  public static int room_audio_mode_desc = 2131953598;

  public static int room_banned_confirm = 2131953599;

  public static int room_banned_countdown_message = 2131953600;

  public static int room_block_setting_block = 2131953601;

  public static int room_block_setting_empty_block = 2131953602;

  public static int room_block_setting_empty_mute = 2131953603;

  public static int room_block_setting_mute = 2131953604;

  public static int room_block_setting_unblock = 2131953605;

  public static int room_block_setting_unblock_confirm_message = 2131953606;

  public static int room_block_setting_unblock_confirm_title = 2131953607;

  public static int room_block_setting_unmute = 2131953608;

  public static int room_block_setting_unmute_confirm_message = 2131953609;

  public static int room_block_setting_unmute_confirm_title = 2131953610;

  public static int room_camera_request_title = 2131953611;

  public static int room_chat_user_entered = 2131953612;

  public static int room_choose_mic_mode = 2131953613;

  public static int room_choose_mic_mode_hint = 2131953614;

  public static int room_close = 2131953615;

  public static int room_close_description = 2131953616;

  public static int room_close_dismiss = 2131953617;

  public static int room_close_exit = 2131953618;

  public static int room_close_minimize = 2131953619;

  public static int room_comment_hint = 2131953620;

  public static int room_comment_muted = 2131953621;

  public static int room_comment_reply = 2131953622;

  public static int room_comment_send = 2131953623;

  public static int room_create_chat_tab = 2131953624;

  public static int room_create_cover_hint = 2131953625;

  public static int room_create_error_create = 2131953626;

  public static int room_create_error_edit = 2131953627;

  public static int room_create_error_load_info = 2131953628;

  public static int room_create_error_upload_cover = 2131953629;

  public static int room_create_failed = 2131953630;

  public static int room_create_live_mode_multi = 2131953631;

  public static int room_create_live_mode_solo = 2131953632;

  public static int room_create_live_tab = 2131953633;

  public static int room_create_load_failed = 2131953634;

  public static int room_create_no_camera = 2131953635;

  public static int room_create_no_permission = 2131953636;

  public static int room_create_no_templates = 2131953637;

  public static int room_create_retry = 2131953638;

  public static int room_create_room_name_placeholder = 2131953639;

  public static int room_create_submit = 2131953640;

  public static int room_create_template_title = 2131953641;

  public static int room_disbanded = 2131953642;

  public static int room_dismiss_confirm_button = 2131953643;

  public static int room_dismiss_confirm_message = 2131953644;

  public static int room_dismiss_confirm_title = 2131953645;

  public static int room_dismiss_failed = 2131953646;

  public static int room_emoji_title = 2131953647;

  public static int room_enter_password = 2131953648;

  public static int room_enter_processing = 2131953649;

  public static int room_entering_in_progress = 2131953650;

  public static int room_exited = 2131953651;

  public static int room_follow_failed = 2131953652;

  public static int room_follow_success = 2131953653;

  public static int room_im_join_failed = 2131953654;

  public static int room_invite_accepted = 2131953655;

  public static int room_invite_already_pending = 2131953656;

  public static int room_invite_max_limit = 2131953657;

  public static int room_invite_message = 2131953658;

  public static int room_invite_multiple_hint = 2131953659;

  public static int room_invite_not_supported_single_mic = 2131953660;

  public static int room_invite_rejected = 2131953661;

  public static int room_invite_timeout = 2131953662;

  public static int room_invite_title = 2131953663;

  /**
   * room_kicked_out (2131953664) and kicked_off_mic (2131952835) are separate fields.
   */
  public static int room_kicked_out = 2131953664;

  public static int room_label_avatar = 2131953665;

  public static int room_label_host_format = 2131953666;

  public static int room_label_hot_format = 2131953667;

  public static int room_leave_mic_confirm_message = 2131953668;

  public static int room_leave_mic_confirm_title = 2131953669;

  public static int room_link_accept = 2131953670;

  public static int room_link_apply_paid = 2131953671;

  public static int room_link_apply_regular = 2131953672;

  public static int room_link_audience = 2131953673;

  public static int room_link_edit = 2131953674;

  public static int room_link_edit_mic_name = 2131953675;

  public static int room_link_friends = 2131953676;

  public static int room_link_invalid_user_id = 2131953677;

  public static int room_link_invite = 2131953678;

  public static int room_link_invite_failed = 2131953679;

  public static int room_link_invite_sent = 2131953680;

  public static int room_link_invited = 2131953681;

  public static int room_link_load_failed = 2131953682;

  public static int room_link_lock = 2131953683;

  public static int room_link_locked = 2131953684;

  public static int room_link_mic_name_placeholder = 2131953685;

  public static int room_link_no_apply = 2131953686;

  public static int room_link_no_invite = 2131953687;

  public static int room_link_operation_failed = 2131953688;

  public static int room_link_room_data_empty = 2131953689;

  public static int room_link_save = 2131953690;

  public static int room_link_save_failed = 2131953691;

  public static int room_link_save_success = 2131953692;

  public static int room_link_settings = 2131953693;

  public static int room_link_tab_apply = 2131953694;

  public static int room_link_tab_invite = 2131953695;

  public static int room_link_unlock = 2131953696;

  public static int room_link_unlocked = 2131953697;

  public static int room_link_user_already_on_mic = 2131953698;

  public static int room_live_add = 2131953699;

  public static int room_live_admin = 2131953700;

  public static int room_live_announcement = 2131953701;

  public static int room_live_block_setting = 2131953702;

  public static int room_live_ended_message = 2131953703;

  public static int room_live_no_admin = 2131953704;

  public static int room_live_record = 2131953705;

  public static int room_live_remove = 2131953706;

  public static int room_live_title = 2131953707;

  public static int room_menu_basic = 2131953708;

  public static int room_menu_broadcast = 2131953709;

  public static int room_menu_broadcast_off = 2131953710;

  public static int room_menu_broadcast_on = 2131953711;

  public static int room_menu_camera_flip = 2131953712;

  public static int room_menu_clear_screen = 2131953713;

  public static int room_menu_comments = 2131953714;

  public static int room_menu_game_center = 2131953715;

  public static int room_menu_gift_effects = 2131953716;

  public static int room_menu_gift_effects_off = 2131953717;

  public static int room_menu_gift_effects_on = 2131953718;

  public static int room_menu_interaction = 2131953719;

  public static int room_menu_link_settings = 2131953720;

  public static int room_menu_live_manage = 2131953721;

  public static int room_menu_live_tools = 2131953722;

  public static int room_menu_lock_room = 2131953723;

  public static int room_menu_mic_background = 2131953724;

  public static int room_menu_more = 2131953725;

  public static int room_menu_music = 2131953726;

  public static int room_menu_popular_games = 2131953727;

  public static int room_menu_report = 2131953728;

  public static int room_menu_room_manage = 2131953729;

  public static int room_menu_room_theme = 2131953730;

  public static int room_menu_share = 2131953731;

  public static int room_menu_share_to_friends = 2131953732;

  public static int room_menu_super_admin = 2131953733;

  public static int room_menu_task = 2131953734;

  public static int room_menu_unlock_room = 2131953735;

  public static int room_mic_apply_approved = 2131953736;

  public static int room_mic_apply_cancel = 2131953737;

  public static int room_mic_apply_cancel_failed = 2131953738;

  public static int room_mic_apply_cancel_success = 2131953739;

  public static int room_mic_apply_empty = 2131953740;

  public static int room_mic_apply_failed = 2131953741;

  public static int room_mic_apply_load_failed = 2131953742;

  public static int room_mic_apply_normal_queue = 2131953743;

  public static int room_mic_apply_not_in_queue = 2131953744;

  public static int room_mic_apply_paid_label = 2131953745;

  public static int room_mic_apply_paid_queue = 2131953746;

  public static int room_mic_apply_priority_amount_invalid = 2131953747;

  public static int room_mic_apply_priority_confirm = 2131953748;

  public static int room_mic_apply_priority_confirm_message = 2131953749;

  public static int room_mic_apply_priority_confirm_title = 2131953750;

  public static int room_mic_apply_priority_connect = 2131953751;

  public static int room_mic_apply_priority_diff = 2131953752;

  public static int room_mic_apply_priority_failed = 2131953753;

  public static int room_mic_apply_priority_success = 2131953754;

  public static int room_mic_apply_priority_tip = 2131953755;

  public static int room_mic_apply_priority_title = 2131953756;

  public static int room_mic_apply_queue_title = 2131953757;

  public static int room_mic_apply_wait_time = 2131953758;

  public static int room_mic_close_failed_default = 2131953759;

  public static int room_mic_gif_add = 2131953760;

  public static int room_mic_gif_background_setting = 2131953761;

  public static int room_mic_gif_background_status = 2131953762;

  public static int room_mic_gif_enable = 2131953763;

  public static int room_mic_gif_host_only = 2131953764;

  public static int room_mic_gif_load_failed = 2131953765;

  public static int room_mic_gif_title = 2131953766;

  public static int room_mic_join = 2131953767;

  public static int room_mic_locked = 2131953768;

  public static int room_mic_not_enabled = 2131953769;

  public static int room_mic_open_failed_default = 2131953770;

  public static int room_mic_take_failed_default = 2131953771;

  public static int room_mic_take_failed_prefix = 2131953772;

  public static int room_music_delete_message = 2131953773;

  public static int room_music_delete_title = 2131953774;

  public static int room_music_empty_hot = 2131953775;

  public static int room_music_empty_my = 2131953776;

  public static int room_music_search_placeholder = 2131953777;

  public static int room_music_tab_hot = 2131953778;

  public static int room_music_tab_my = 2131953779;

  public static int room_music_title = 2131953780;

  public static int room_mute_all_confirm_button = 2131953781;

  public static int room_mute_all_confirm_message = 2131953782;

  public static int room_mute_all_confirm_title = 2131953783;

  public static int room_mute_all_status_disabled = 2131953784;

  public static int room_mute_all_status_enabled = 2131953785;

  public static int room_mute_all_status_loading = 2131953786;

  public static int room_mute_all_title = 2131953787;

  public static int room_mute_all_warning_banner = 2131953788;

  public static int room_muted_remaining = 2131953789;

  public static int room_need_mic_camera_permission = 2131953790;

  public static int room_noble_promotion = 2131953791;

  public static int room_noble_users = 2131953792;

  public static int room_not_entered = 2131953793;

  public static int room_not_entered_yet = 2131953794;

  public static int room_not_on_mic = 2131953795;

  public static int room_on_mic_cannot_switch = 2131953796;

  public static int room_online_users = 2131953797;

  public static int room_password_change = 2131953798;

  public static int room_password_confirm = 2131953799;

  public static int room_password_set_failed = 2131953800;

  public static int room_password_set_success = 2131953801;

  public static int room_password_title = 2131953802;

  public static int room_password_unlock = 2131953803;

  public static int room_password_unlock_failed = 2131953804;

  public static int room_password_unlock_success = 2131953805;

  public static int room_player_rank = 2131953806;

  public static int room_public_chat_cleared = 2131953807;

  public static int room_public_chat_enter_room = 2131953808;

  public static int room_public_chat_filter_all = 2131953809;

  public static int room_public_chat_filter_room = 2131953810;

  public static int room_public_chat_input_hint = 2131953811;

  public static int room_public_chat_invite_mic = 2131953812;

  public static int room_public_chat_invited = 2131953813;

  public static int room_public_chat_lucky_gift_reward = 2131953814;

  public static int room_public_chat_new_messages = 2131953815;

  public static int room_public_chat_open_box = 2131953816;

  public static int room_public_chat_send_gift = 2131953817;

  public static int room_public_chat_title = 2131953818;

  public static int room_public_chat_welcome = 2131953819;

  public static int room_public_chat_welcome_message = 2131953820;

  public static int room_public_chat_welcomed = 2131953821;

  public static int room_request_params_empty = 2131953822;

  public static int room_response_empty = 2131953823;

  public static int room_restore_confirm_button = 2131953824;

  public static int room_restore_confirm_message = 2131953825;

  public static int room_restore_id_empty = 2131953826;

  public static int room_settings_basic_info = 2131953827;

  public static int room_settings_edit_name_hint = 2131953828;

  public static int room_settings_edit_name_title = 2131953829;

  public static int room_settings_mic_count = 2131953830;

  public static int room_settings_room_tag = 2131953831;

  public static int room_settings_room_template = 2131953832;

  public static int room_settings_template_use = 2131953833;

  public static int room_settings_template_using = 2131953834;

  public static int room_settings_title = 2131953835;

  public static int room_settings_unsaved_hint = 2131953836;

  public static int room_share_empty = 2131953837;

  public static int room_share_shared = 2131953838;

  public static int room_switch_after_leave_mic_message = 2131953839;

  public static int room_switch_confirm_button = 2131953840;

  public static int room_switch_confirm_message = 2131953841;

  public static int room_switch_confirm_title = 2131953842;

  public static int room_switch_during_leaving_mic = 2131953843;

  public static int room_switch_during_mic_operation = 2131953844;

  public static int room_switch_during_taking_mic = 2131953845;

  public static int room_switch_failed = 2131953846;

  public static int room_switch_mic_down_timeout = 2131953847;

  public static int room_switch_on_mic_block_message = 2131953848;

  public static int room_switch_on_mic_error = 2131953849;

  public static int room_theme_confirm_delete = 2131953850;

  public static int room_theme_gif_tag = 2131953851;

  public static int room_theme_pay_button = 2131953852;

  public static int room_theme_pay_expire = 2131953853;

  public static int room_theme_pay_title = 2131953854;

  public static int room_theme_pending_payment = 2131953855;

  public static int room_theme_save_failed = 2131953856;

  public static int room_theme_save_success = 2131953857;

  public static int room_theme_title = 2131953858;

  public static int room_treasure_chest_collect = 2131953859;

  public static int room_treasure_chest_title = 2131953860;

  public static int room_treasure_collect_success = 2131953861;

  public static int room_unknown_user = 2131953862;

  public static int room_video_away_subtitle = 2131953863;

  public static int room_video_away_title = 2131953864;

  public static int room_video_host_cannot_switch = 2131953865;

  public static int room_video_link_join = 2131953866;

  public static int room_video_mode = 2131953867;

  public static int room_video_mode_desc = 2131953868;

  public static int room_voice_mode = 2131953869;

  public static int room_voice_service_error = 2131953870;

  public static int room_voice_service_exception = 2131953871;

  public static int room_welcome_default = 2131953872;

  public static int room_welcome_host = 2131953873;

  public static int rooms = 2131953874;

  public static int school = 2131953875;

  public static int search = 2131953876;

  public static int search_content = 2131953877;

  public static int search_history = 2131953878;

  /**
   * The value steps by 2, from search_history's 2131953878 to 2131953880. A few lines later it
   * steps by 2 again to searching at 2131953885, and by 3 to select at 2131953888.
   */
  public static int search_placeholder = 2131953880;

  public static int search_result = 2131953881;

  public static int search_user_id_hint = 2131953882;

  public static int search_user_not_found = 2131953883;

  public static int searching = 2131953885;

  public static int select = 2131953888;

  public static int select_annual_income = 2131953889;

  public static int select_birthday = 2131953890;

  public static int select_car = 2131953891;

  public static int select_country_region = 2131953892;

  public static int select_education = 2131953893;

  public static int select_estate = 2131953894;

  public static int select_gender = 2131953895;

  public static int select_height = 2131953896;

  public static int select_join_fellow = 2131953897;

  public static int select_location = 2131953898;

  public static int select_love_target = 2131953899;

  public static int select_marital_status = 2131953900;

  public static int select_option = 2131953901;

  public static int select_payment_method = 2131953902;

  public static int select_proof_and_complete = 2131953903;

  public static int select_weight = 2131953904;

  public static int seller = 2131953906;

  public static int seller_quota_best_value = 2131953907;

  public static int seller_quota_coin_seller = 2131953908;

  public static int seller_quota_discounted = 2131953909;

  public static int seller_quota_official_recharge = 2131953910;

  public static int seller_quota_topup_button = 2131953911;

  public static int seller_quota_topup_unavailable = 2131953912;

  public static int seller_record_empty = 2131953913;

  public static int send = 2131953914;

  public static int send_message = 2131953915;

  public static int send_sms = 2131953916;

  public static int sending_sms = 2131953917;

  public static int settings = 2131953918;

  public static int settings_about = 2131953919;

  public static int settings_account_security = 2131953920;

  public static int settings_already_latest_version = 2131953921;

  public static int settings_bind_email = 2131953922;

  public static int settings_bind_failed = 2131953923;

  public static int settings_bind_google = 2131953924;

  public static int settings_bind_phone = 2131953925;

  public static int settings_bind_success = 2131953926;

  public static int settings_blacklist = 2131953927;

  public static int settings_bound = 2131953928;

  public static int settings_cannot_open_settings = 2131953929;

  public static int settings_change_password = 2131953930;

  public static int settings_change_security_password = 2131953931;

  public static int settings_check_update = 2131953932;

  public static int settings_check_update_failed = 2131953933;

  public static int settings_clear_cache = 2131953934;

  public static int settings_delete_account = 2131953935;

  public static int settings_facebook_page = 2131953936;

  public static int settings_feedback = 2131953937;

  public static int settings_feedback_title = 2131953938;

  public static int settings_floating_window_app = 2131953939;

  public static int settings_floating_window_app_level = 2131953940;

  public static int settings_floating_window_app_level_desc = 2131953941;

  public static int settings_floating_window_mode = 2131953942;

  public static int settings_floating_window_not_set = 2131953943;

  public static int settings_floating_window_permission_message = 2131953944;

  public static int settings_floating_window_permission_title = 2131953945;

  public static int settings_floating_window_system = 2131953946;

  public static int settings_floating_window_system_level = 2131953947;

  public static int settings_floating_window_system_level_desc = 2131953948;

  public static int settings_floating_window_system_level_need_permission = 2131953949;

  public static int settings_general = 2131953950;

  public static int settings_good_review = 2131953951;

  public static int settings_language = 2131953952;

  public static int settings_logout = 2131953953;

  public static int settings_not_bound = 2131953954;

  public static int settings_privacy = 2131953955;

  public static int settings_privacy_policy = 2131953956;

  public static int settings_push_notification = 2131953957;

  public static int settings_sound = 2131953958;

  public static int settings_title = 2131953959;

  public static int settings_unbind_failed = 2131953960;

  public static int settings_unbind_success = 2131953961;

  public static int settings_user_agreement = 2131953962;

  public static int settings_vibration = 2131953963;

  public static int share_failed = 2131953964;

  public static int share_platform_facebook = 2131953965;

  public static int share_platform_friends = 2131953966;

  public static int share_platform_telegram = 2131953967;

  public static int share_platform_whatsapp = 2131953968;

  public static int share_room_join = 2131953969;

  public static int share_room_limit_hint = 2131953970;

  public static int share_room_mic_subtitle = 2131953971;

  public static int share_room_mic_subtitle_sent = 2131953972;

  public static int share_room_subtitle = 2131953973;

  public static int share_room_subtitle_sent = 2131953974;

  public static int share_room_title = 2131953975;

  public static int share_success = 2131953976;

  public static int share_title = 2131953977;

  public static int show_password = 2131953978;

  public static int signature = 2131953981;

  public static int signature_placeholder = 2131953982;

  public static int small_button = 2131953983;

  /**
   * The value jumps by 6, from small_button's 2131953983 to 2131953989. status_disabled is also a
   * different field from the plain disabled at 2131952234.
   */
  public static int status_disabled = 2131953989;

  public static int status_enabled = 2131953990;

  public static int super_admin_ban_room = 2131953991;

  public static int super_admin_block_anchor = 2131953992;

  public static int super_admin_clarity_hd = 2131953993;

  public static int super_admin_clarity_sd = 2131953994;

  public static int super_admin_live_quality = 2131953995;

  public static int super_admin_room_manage = 2131953996;

  public static int super_admin_room_top = 2131953997;

  public static int super_admin_select = 2131953998;

  public static int super_admin_top = 2131953999;

  public static int super_admin_untop = 2131954000;

  public static int super_admin_video_clarity = 2131954001;

  public static int super_admin_warn_anchor = 2131954002;

  public static int tab_game = 2131954005;

  public static int tab_live = 2131954006;

  public static int tab_new_anchor = 2131954007;

  public static int tab_party = 2131954008;

  public static int tab_video = 2131954009;

  public static int tag = 2131954010;

  public static int task_button_claim = 2131954011;

  public static int task_button_completed = 2131954012;

  public static int task_button_go = 2131954013;

  public static int task_center = 2131954014;

  public static int task_collapse = 2131954015;

  public static int task_earnings_label = 2131954016;

  public static int task_empty_state = 2131954017;

  public static int task_expand = 2131954018;

  public static int task_history = 2131954019;

  public static int task_history_empty = 2131954020;

  public static int task_hourly_rate = 2131954021;

  public static int task_hourly_wage = 2131954022;

  public static int task_reward_claim = 2131954023;

  public static int task_reward_coin = 2131954024;

  public static int task_reward_gold_bean = 2131954025;

  public static int task_reward_gold_coin = 2131954026;

  public static int task_reward_item = 2131954027;

  public static int task_reward_nobility = 2131954028;

  public static int task_reward_success = 2131954029;

  public static int task_still_need = 2131954030;

  public static int task_tab_party = 2131954031;

  public static int task_upgrade_rules = 2131954032;

  public static int task_upgrade_to = 2131954033;

  public static int text_left = 2131954035;

  public static int text_right = 2131954036;

  /**
   * The time_ fields run from 2131954037 to 2131954041 in the order days, hours, just_now,
   * minutes, weeks. just_now sits in the middle, so the IDs cannot be read as increasing time
   * spans.
   */
  public static int time_days_ago = 2131954037;

  public static int time_hours_ago = 2131954038;

  public static int time_just_now = 2131954039;

  public static int time_minutes_ago = 2131954040;

  public static int time_weeks_ago = 2131954041;

  /**
   * The value jumps by 14, from time_weeks_ago's 2131954041 to 2131954055.
   */
  public static int transfer_to = 2131954055;

  /**
   * This is the largest break in the class: 160, from transfer_to's 2131954055 to 2131954215.
   */
  public static int unbind_facebook_not_implemented = 2131954215;

  public static int unbind_google_not_implemented = 2131954216;

  public static int unblock_success = 2131954217;

  public static int unfollow = 2131954218;

  public static int unfollow_failed = 2131954219;

  public static int unfollow_success = 2131954220;

  public static int unknown = 2131954221;

  public static int unsaved_changes_message = 2131954222;

  public static int update_success = 2131954223;

  public static int upgrade_action_update_now = 2131954224;

  public static int upgrade_link_text = 2131954225;

  public static int upgrade_message = 2131954226;

  public static int upgrade_title_new_version = 2131954227;

  public static int upload_and_complete = 2131954228;

  public static int upload_audio_prepare_failed = 2131954229;

  public static int upload_cancel_all = 2131954230;

  public static int upload_complete_title = 2131954231;

  public static int upload_exception = 2131954232;

  public static int upload_failed = 2131954233;

  public static int upload_failed_generic = 2131954234;

  /**
   * This field differs from error_file_too_large (2131952328), music_file_size_exceeded
   * (2131953151) and video_size_exceed (2131954263). A size check has to choose the ID that fits
   * its context.
   */
  public static int upload_file_too_large = 2131954235;

  public static int upload_image_prepare_failed = 2131954236;

  public static int upload_status_cancelled = 2131954237;

  public static int upload_status_completed = 2131954238;

  public static int upload_status_failed = 2131954239;

  public static int upload_status_preparing = 2131954240;

  public static int upload_status_waiting = 2131954241;

  public static int upload_total_progress = 2131954242;

  public static int upload_uploading = 2131954243;

  public static int user_about_me = 2131954244;

  public static int user_already_on_mic = 2131954245;

  public static int user_code_empty_error = 2131954246;

  public static int user_code_too_short_error = 2131954247;

  public static int user_info_missing = 2131954248;

  public static int user_info_title = 2131954249;

  public static int user_level = 2131954250;

  public static int user_stat_likes = 2131954251;

  public static int user_stat_visitors = 2131954252;

  public static int users = 2131954253;

  public static int verification_code = 2131954254;

  public static int video = 2131954255;

  public static int video_anchor_data = 2131954256;

  public static int video_duration_exceed = 2131954257;

  public static int video_error_download_failed = 2131954258;

  public static int video_error_download_timeout = 2131954259;

  public static int video_error_invalid_url = 2131954260;

  public static int video_error_local_file_not_exist = 2131954261;

  public static int video_error_waiting_timeout = 2131954262;

  public static int video_size_exceed = 2131954263;

  public static int view_profile = 2131954264;

  public static int visitor_who_i_viewed = 2131954265;

  public static int visitor_who_viewed_me = 2131954266;

  public static int visitors = 2131954267;

  public static int voice_anchor_data = 2131954268;

  public static int voice_chat_content = 2131954269;

  public static int voice_hold_to_talk = 2131954270;

  public static int voice_permission_denied = 2131954271;

  public static int voice_record_failed = 2131954272;

  public static int voice_release_to_cancel = 2131954273;

  public static int voice_release_to_send = 2131954274;

  public static int voice_too_short = 2131954275;

  public static int wallet_all = 2131954276;

  public static int wallet_all_time = 2131954277;

  public static int wallet_balance = 2131954278;

  public static int wallet_category_all = 2131954279;

  public static int wallet_category_consumption = 2131954280;

  public static int wallet_category_game = 2131954281;

  public static int wallet_category_task = 2131954282;

  public static int wallet_coin = 2131954283;

  public static int wallet_coin_balance = 2131954284;

  public static int wallet_consume = 2131954285;

  public static int wallet_exchange = 2131954286;

  public static int wallet_exchange_button = 2131954287;

  public static int wallet_exchange_confirm_default = 2131954288;

  public static int wallet_exchange_for_coins = 2131954289;

  public static int wallet_exchange_success = 2131954290;

  public static int wallet_filter_all_time = 2131954291;

  public static int wallet_game = 2131954292;

  public static int wallet_get_preview_failed = 2131954293;

  public static int wallet_history = 2131954294;

  public static int wallet_history_initial_tip = 2131954295;

  public static int wallet_lucky_gift = 2131954296;

  public static int wallet_point = 2131954297;

  public static int wallet_point_balance = 2131954298;

  public static int wallet_receive_gift = 2131954299;

  public static int wallet_recent_7days_tip = 2131954300;

  public static int wallet_recharge = 2131954301;

  public static int wallet_record = 2131954302;

  public static int wallet_select_country = 2131954303;

  public static int wallet_select_time = 2131954304;

  public static int wallet_switch_country = 2131954305;

  public static int wallet_task_reward = 2131954306;

  public static int wallet_task_salary = 2131954307;

  public static int wallet_title = 2131954308;

  public static int wallet_update_payment_failed = 2131954309;

  public static int wallet_withdraw = 2131954310;

  public static int wares_message_sent = 2131954311;

  public static int wares_purchase_buy = 2131954312;

  public static int wares_purchase_days = 2131954313;

  public static int wares_purchase_recharge = 2131954314;

  public static int wares_purchase_select_friend = 2131954315;

  public static int wares_purchase_send_to_friend = 2131954316;

  public static int wares_purchase_short_of = 2131954317;

  public static int wares_purchase_validity = 2131954318;

  public static int wares_valid_until = 2131954319;

  public static int watch_history = 2131954320;

  public static int watch_history_empty = 2131954321;

  public static int watch_history_last_week = 2131954322;

  public static int watch_history_this_week = 2131954323;

  public static int watch_history_today = 2131954324;

  public static int watch_history_yesterday = 2131954325;

  public static int webview_config_format_error = 2131954326;

  public static int webview_config_load_error = 2131954327;

  public static int webview_config_load_error_retry = 2131954328;

  public static int webview_config_load_exception = 2131954329;

  public static int webview_config_load_timeout = 2131954330;

  public static int webview_loading = 2131954331;

  public static int weight = 2131954332;

  public static int weight_kg = 2131954333;

  public static int whatsapp = 2131954334;

  public static int withdraw_agent = 2131954335;

  public static int withdraw_apply_failed = 2131954336;

  public static int withdraw_apply_success = 2131954337;

  public static int withdraw_config_loading_retry = 2131954338;

  public static int withdraw_confirm_dialog_message = 2131954339;

  public static int withdraw_confirm_dialog_title = 2131954340;

  public static int withdraw_confirm_failed = 2131954341;

  public static int withdraw_dispute_failed = 2131954342;

  public static int withdraw_enter_payment_password = 2131954343;

  public static int withdraw_go_to_set = 2131954344;

  public static int withdraw_methods_title = 2131954345;

  public static int withdraw_no_payment_methods = 2131954346;

  public static int withdraw_no_payment_methods_agent = 2131954347;

  public static int withdraw_no_payment_methods_official = 2131954348;

  public static int withdraw_official = 2131954349;

  public static int withdraw_order_detail_completed_at = 2131954350;

  public static int withdraw_order_detail_confirm = 2131954351;

  public static int withdraw_order_detail_created_at = 2131954352;

  public static int withdraw_order_detail_dispute = 2131954353;

  public static int withdraw_order_detail_estimated = 2131954354;

  public static int withdraw_order_detail_exchange_rate = 2131954355;

  public static int withdraw_order_detail_expired_at = 2131954356;

  public static int withdraw_order_detail_handling_fees = 2131954357;

  public static int withdraw_order_detail_not_found = 2131954358;

  public static int withdraw_order_detail_official_withdrawal = 2131954359;

  public static int withdraw_order_detail_order_no = 2131954360;

  public static int withdraw_order_detail_paid_at = 2131954361;

  public static int withdraw_order_detail_payment_amount = 2131954362;

  public static int withdraw_order_detail_payment_method = 2131954363;

  public static int withdraw_order_detail_proof = 2131954364;

  public static int withdraw_order_detail_reject_reason = 2131954365;

  public static int withdraw_order_detail_status = 2131954366;

  public static int withdraw_order_detail_title = 2131954367;

  public static int withdraw_order_detail_transfer_to_agent = 2131954368;

  public static int withdraw_order_no = 2131954369;

  public static int withdraw_order_not_found = 2131954370;

  public static int withdraw_order_preview_placeholder = 2131954371;

  public static int withdraw_order_preview_title = 2131954372;

  public static int withdraw_param_error = 2131954373;

  public static int withdraw_payment_form_title = 2131954374;

  public static int withdraw_payment_method_has_issue = 2131954375;

  public static int withdraw_permission_disabled = 2131954376;

  public static int withdraw_please_select = 2131954377;

  public static int withdraw_preview_failed = 2131954378;

  public static int withdraw_preview_subtitle = 2131954379;

  public static int withdraw_record = 2131954380;

  public static int withdraw_select_amount = 2131954381;

  public static int withdraw_select_amount_first = 2131954382;

  public static int withdraw_select_payment_method = 2131954383;

  public static int withdraw_set_payment_password_message = 2131954384;

  public static int withdraw_set_payment_password_title = 2131954385;

  /**
   * The eleven withdraw_status_ fields take the unbroken run 2131954386 to 2131954396 in
   * alphabetical order, from closed through resolved. A status-to-ID map must list each one.
   * Status order cannot be derived from these values.
   */
  public static int withdraw_status_closed = 2131954386;

  public static int withdraw_status_complete = 2131954387;

  public static int withdraw_status_created = 2131954388;

  public static int withdraw_status_dispute_closed = 2131954389;

  public static int withdraw_status_dispute_open = 2131954390;

  public static int withdraw_status_expired = 2131954391;

  public static int withdraw_status_paid = 2131954392;

  public static int withdraw_status_pending_documents = 2131954393;

  public static int withdraw_status_processing = 2131954394;

  public static int withdraw_status_rejected = 2131954395;

  public static int withdraw_status_resolved = 2131954396;

  public static int withdraw_success = 2131954397;

  /**
   * withdraw_tab_agent (2131954398) and withdraw_tab_official (2131954399) sit beside
   * withdraw_agent (2131954335) and withdraw_official (2131954349), which are separate IDs.
   */
  public static int withdraw_tab_agent = 2131954398;

  public static int withdraw_tab_official = 2131954399;

  public static int withdraw_title = 2131954400;

  public static int withdraw_to = 2131954401;

  public static int withdraw_today_remaining = 2131954402;

  public static int withdraw_transfer_out_failed = 2131954403;

  public static int withdraw_transfer_out_success = 2131954404;

  public static int withdraw_type_bank_card = 2131954405;

  public static int withdraw_type_usdt = 2131954406;

  /**
   * This is the last and largest value. It is 15529240 below Integer.MAX_VALUE (2147483647), so
   * every value in the class is a positive int. It is also distinct from
   * wallet_update_payment_failed at 2131954309.
   */
  public static int withdraw_update_payment_failed = 2131954407;
}
