/*
 * Fetches users' current dress-up items from the IM SDK in batches and turns each user's custom
 * profile fields into a UserDressInfo. fetch cleans the UID list, splits it into chunks of
 * MAX_PER_CALL and awaits queryBatch for each chunk in turn. queryBatch gives the SDK a
 * GetUsersInfoCallback, which calls back into parse for every returned user. parse reads each tag
 * through read, so one bad field falls back to a default or null on its own, and it logs tags it
 * does not recognise.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.response.user.ChatFrameModel
import com.dratera.biubiuclubchat.data.response.user.HomeDressModel
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.annotations.SerializedName
import com.tencent.imsdk.v2.V2TIMManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * 通过 IM `getUsersInfo` 批量拉取用户当前装扮(存放在用户资料的自定义字段 `customInfo` 中)。
 *
 * IM 出错时异常向上抛,由调用方决定回落方式。
 */
@Singleton
class UserDressFetcher @Inject constructor() {

    /**
     * 只用于诊断:IM 下发了不认识的字段名时打一条警告,不影响解析。
     */
    private fun reportUnknownTags(customs: Map<String, ByteArray>) {
        // Keys may arrive bare or prefixed, so the prefix is stripped before comparing;
        // "Tag_Profile_Custom_dbubble" and "dbubble" both become "dbubble".
        val ours = customs.keys.map { it.removePrefix(TAG_PREFIX) }
        // Set difference: only names outside KNOWN_TAGS remain, and an empty result means nothing
        // to report.
        val unknown = ours - KNOWN_TAGS
        if (unknown.isEmpty()) return
        Timber.tag(TAG).w("IM 下发了未知字段名 %s（我们只认 %s）→ 这部分装扮会被当成未佩戴", unknown, KNOWN_TAGS)
    }

    /**
     * 按 [MAX_PER_CALL] 分批调用 SDK,合并所有批次的结果。空白 UID 会被过滤并去重。
     */
    suspend fun fetch(uids: List<String>): Map<String, UserDressInfo> {
        // filter and distinct keep the first occurrence's order, so the results map follows the
        // caller's order.
        val clean = uids.filter { it.isNotBlank() }.distinct()
        if (clean.isEmpty()) return emptyMap()
        val t0 = System.currentTimeMillis()
        val result = LinkedHashMap<String, UserDressInfo>()

        // Batches run one after another; 250 UIDs become chunks of 100, 100 and 50, which is three
        // SDK calls. An error in any batch throws out of the loop, so the results of earlier
        // batches are discarded.
        for (batch in clean.chunked(MAX_PER_CALL)) {
            result.putAll(queryBatch(batch))
        }

        // 诊断日志:请求人数、返回人数、戴气泡人数、耗时、SDK 调用次数,以及 IM 未返回的 UID
        val bubbleCount = result.values.count { it.chatFrame.bg.isNotBlank() }
        // UIDs the IM did not return are only logged here; the caller gets no entry for them.
        val missing = clean - result.keys
        Timber.tag(TAG).i(
            "拉取装扮: 请求 %d 人 → IM 返回 %d 人 (其中戴气泡 %d 人), %dms, %d 次 SDK 调用%s",
            clean.size, result.size, bubbleCount, System.currentTimeMillis() - t0,
            (clean.size + MAX_PER_CALL - 1) / MAX_PER_CALL,
            if (missing.isEmpty()) "" else "\n  IM 未返回(按未佩戴处理): $missing",
        )
        return result
    }

    /**
     * 一次 `getUsersInfo` 调用,把 SDK 回调转成挂起函数。
     */
    private suspend fun queryBatch(uids: List<String>): Map<String, UserDressInfo> =
        suspendCancellableCoroutine { cont ->
            V2TIMManager.getInstance().getUsersInfo(
                uids,
                GetUsersInfoCallback(cont, this),
            )
        }

    /**
     * 把一个用户的 `customInfo` 拼装成 [UserDressInfo]。各字段独立解析,一个字段坏了按未佩戴处理,
     * 不影响其它字段。
     */
    internal fun parse(customs: Map<String, ByteArray>?): UserDressInfo {
        // A null map and an empty map both mean nothing is worn, so an all-default UserDressInfo
        // is returned.
        if (customs.isNullOrEmpty()) {
            Timber.tag(TAG).d("customInfo 为空 → 按未佩戴处理")
            return UserDressInfo()
        }
        Timber.tag(TAG).d(
            "IM customInfo: %s",
            customs.entries.joinToString(", ", "{", "}") { (key, value) ->
                key + "=" + String(value, Charsets.UTF_8).take(RAW_LOG_LIMIT)
            },
        )
        reportUnknownTags(customs)

        // The bubble, avatar frame and home fields fall back to default instances, while cart,
        // enter and mic stay null. Their url and mode fields then reach UserDressInfo as null.
        val chatFrame = read(customs, TAG_BUBBLE, ChatFrameModel::class.java) ?: ChatFrameModel()
        val avatarFrame = read(customs, TAG_AVATAR_FRAME, AvatarFrameConfig::class.java) ?: AvatarFrameConfig()
        val homeDress = read(customs, TAG_HOME, HomeDressModel::class.java) ?: HomeDressModel()
        val cart = read(customs, TAG_CART, CartDressModel::class.java)
        val enter = read(customs, TAG_ENTER, EnterDressModel::class.java)
        val mic = read(customs, TAG_MIC, MicDressModel::class.java)
        Timber.tag(TAG).d(
            "解析装扮: 气泡=%s 头像框=%s 主页=%s",
            chatFrame.bg.isNotBlank(),
            avatarFrame.dynamicUrl.isNotBlank() || avatarFrame.staticUrl.isNotBlank(),
            homeDress != HomeDressModel(),
        )
        return UserDressInfo(
            avatarFrame = avatarFrame,
            chatFrame = chatFrame,
            homeDress = homeDress,
            enterRoomTx = enter?.url,
            micImg = mic?.url,
            enterRoomCart = cart?.url,
            carIsFull = cart?.carIsFull,
            bannerShowMode = enter?.bannerShowMode,
        )
    }

    /**
     * 单字段解析:先查裸 key,再查带 [TAG_PREFIX] 的 key;缺失、空白或 JSON 解析失败都返回 null。
     */
    private fun <T> read(customs: Map<String, ByteArray>, tag: String, clazz: Class<T>): T? {
        // The bare key wins. The prefixed key is only looked up when the bare one is absent, and
        // if both are missing the field counts as not worn.
        val bytes = customs[tag] ?: customs["${TAG_PREFIX}$tag"] ?: return null
        val raw = bytes.toString(Charsets.UTF_8)
        // Blank text skips the JSON parse entirely. Any exception thrown by the parse is caught,
        // so a malformed field yields null instead of failing the whole user.
        return if (raw.isBlank()) null else try {
            JsonUtils.fromJson(raw, clazz)
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "装扮字段解析失败(按未佩戴处理): %s raw=%s", tag, raw.take(120))
            null
        }
    }

    private data class CartDressModel(
        @SerializedName("url") val url: String = "",
        @SerializedName("car_is_full") val carIsFull: String? = null,
    ) { override fun toString() = "DCart(url=$url, carIsFull=$carIsFull)" }

    private data class EnterDressModel(
        @SerializedName("url") val url: String = "",
        @SerializedName("banner_show_mode") val bannerShowMode: String? = null,
    ) { override fun toString() = "DEnter(url=$url, bannerShowMode=$bannerShowMode)" }

    private data class MicDressModel(
        @SerializedName("url") val url: String = "",
    ) { override fun toString() = "DMic(url=$url)" }

    private companion object KnownTagsHolder {
        /** 一次 `getUsersInfo` 最多查询的 UID 数。 */
        const val MAX_PER_CALL = 100
        const val TAG = "ImDress"
        const val TAG_PREFIX = "Tag_Profile_Custom_"
        const val TAG_BUBBLE = "dbubble"
        const val TAG_AVATAR_FRAME = "daf"
        const val TAG_HOME = "dhome"
        const val TAG_CART = "dcart"
        const val TAG_ENTER = "denter"
        const val TAG_MIC = "dmic"
        /** 诊断日志里每个字段原始内容最多打印的字符数。 */
        const val RAW_LOG_LIMIT = 300

        /** 已知的装扮字段名,只用于诊断。 */
        val KNOWN_TAGS = setOf(
            TAG_AVATAR_FRAME, TAG_BUBBLE, TAG_ENTER, TAG_CART, TAG_MIC, TAG_HOME,
        )
    }
}
