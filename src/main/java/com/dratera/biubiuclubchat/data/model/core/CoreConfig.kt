package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * @Description 核心配置 Model 类
 */
data class CoreConfig(
    /* seller_coins_rate */
    @SerializedName("seller_coins_rate")
    val sellerCoinsRate: JsonElement? = null,
    /* tradplus */
    @SerializedName("tradplus")
    val tradPlusJson: JsonElement? = null,
    @SerializedName("one_page")
    val onePage: List<OnePageConfig> = emptyList(),

    @SerializedName("live_config")
    val liveConfig: LiveConfig? = null,
    @SerializedName("max_non_op_minutes")
    val maxNonOpMinutes: String = "0",
    @SerializedName("filter_words_json")
    val filterWordsJson: String? = null,
    @SerializedName("kochava_enabled")
    val kochavaEnabled: Int = 0,
    @SerializedName("solar_engine_enabled")
    val solarEngineEnabled: Int = 0,
    @SerializedName("project_domains")
    val projectDomains: List<String> = emptyList(),
    @SerializedName("game_ranking_jump")
    val gameRankingJump: RankJump = RankJump(),
    @SerializedName("friend_reward")
    val friendReward: Int = 0,
    @SerializedName("activity_token_keyword")
    val activityTokenKeyword: String = "",
    @SerializedName("im_official_group_id")
    val imOfficialGroupId: String = "",
    @SerializedName("cdn_provider_config")
    val cdnProviderConfig: CdnProviderConfigModel? = null,
    @SerializedName("encrypted")
    val encrypted: Int = 0,
    @SerializedName("enable_kinesis_firehose")
    val enableKinesis: Int = 0,
    @SerializedName("facebook_page_url")
    val facebookPageUrl: String = "",
    @SerializedName("beauty")
    val beauty: BeautyConfigModel? = null,
)
