package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName as c_2
import com.google.gson.JsonElement as i_2

/**
 * @Description 核心配置 Model 类
 */
data class CoreConfig(
    /* seller_coins_rate */
    @c_2("seller_coins_rate")
    val sellerCoinsRate: i_2? = null,
    /* tradplus */
    @c_2("tradplus")
    val tradPlusJson: i_2? = null,
    @c_2("one_page")
    val onePage: List<OnePageConfig> = emptyList(),

    @c_2("live_config")
    val liveConfig: LiveConfig? = null,
    @c_2("max_non_op_minutes")
    val maxNonOpMinutes: String = "0",
    @c_2("filter_words_json")
    val filterWordsJson: String? = null,
    @c_2("kochava_enabled")
    val kochavaEnabled: Int = 0,
    @c_2("solar_engine_enabled")
    val solarEngineEnabled: Int = 0,
    @c_2("project_domains")
    val projectDomains: List<String> = emptyList(),
    @c_2("game_ranking_jump")
    val gameRankingJump: RankJump = RankJump(),
    @c_2("friend_reward")
    val friendReward: Int = 0,
    @c_2("activity_token_keyword")
    val activityTokenKeyword: String = "",
    @c_2("im_official_group_id")
    val imOfficialGroupId: String = "",
    @c_2("cdn_provider_config")
    val cdnProviderConfig: CdnProviderConfigModel? = null,
    @c_2("encrypted")
    val encrypted: Int = 0,
    @c_2("enable_kinesis_firehose")
    val enableKinesis: Int = 0,
    @c_2("facebook_page_url")
    val facebookPageUrl: String = "",
    @c_2("beauty")
    val beauty: BeautyConfigModel? = null,
)
