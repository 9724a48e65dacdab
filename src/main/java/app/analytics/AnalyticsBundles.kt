/*
 * Builds the Bundle payloads that analytics events carry, with one factory per event shape, and
 * each call returns a new Bundle filled under fixed string keys. Many factories reuse the same key
 * names, such as "id", "name", "room_id", "target_user_id", "source", "amount" and "duration", so
 * different events carry a value under the same parameter name. Some factories leave a field out
 * when its string is empty, when it is null or blank, or when an error code is 0. The rest write
 * every argument exactly as given, even an empty one. Long free text is cut to its first 100
 * characters, and URLs pass through sanitizeUrl before they are stored.
 */
package app.analytics

import android.net.Uri
import android.os.Bundle

/**
 * 分析事件数据包构建辅助函数
 * 用于构建各种业务场景的事件数据
 */
object AnalyticsBundles {

    /**
     * 页面浏览事件数据包
     */
    fun pageView(pagePath: String, pageTitle: String): Bundle = Bundle().apply {
        putString("page_path", pagePath)
        putString("page_title", pageTitle)
    }

    /**
     * 物品 + 目标用户事件数据包（3参数：id, name, target_user_id）
     */
    fun itemTargetUser(itemId: String, itemName: String, targetUserId: String): Bundle = Bundle().apply {
        // "id" and "name" are the item keys that the gift, goods, game, activity, banner and emoji
        // factories below also use, so all of these events carry their item under the same two
        // keys.
        putString("id", itemId)
        putString("name", itemName)
        putString("target_user_id", targetUserId)
    }

    /**
     * 房间麦位事件数据包（2参数：room_id, mic_position）
     */
    fun roomMicPosition(roomId: String, micPosition: Int): Bundle = Bundle().apply {
        putString("room_id", roomId)
        // mic_position is stored as an Int, not a String, so a reader must use getInt, and an
        // absent key reads back as getInt's default of 0.
        putInt("mic_position", micPosition)
    }

    /**
     * 礼物购买事件数据包（4参数：room_id, id, name, gift_price）
     */
    fun giftPurchase(roomId: String, giftId: String, giftName: String, giftPrice: String): Bundle = Bundle().apply {
        putString("room_id", roomId)
        putString("id", giftId)
        putString("name", giftName)
        // gift_price is taken and stored as a String, unlike the Double "value" in giftValue, so
        // no numeric parsing happens here.
        putString("gift_price", giftPrice)
    }

    /**
     * 礼物发送失败事件数据包（4参数：room_id, id, error_code, error_msg）
     */
    fun giftSendFailure(roomId: String, giftId: String, errorCode: Int, errorMsg: String): Bundle = Bundle().apply {
        putString("room_id", roomId)
        putString("id", giftId)
        // error_code goes in as an Int and error_msg is kept at full length here, whereas
        // durationResult and stageFailure cut messages to 100 characters.
        putInt("error_code", errorCode)
        putString("error_msg", errorMsg)
    }

    /**
     * 礼物价值事件数据包
     */
    fun giftValue(value: Double, giftId: String): Bundle = Bundle().apply {
        putDouble("value", value)
        putString("id", giftId)
    }

    /**
     * 支付事件数据包
     */
    fun paymentValue(value: Double, paymentId: String): Bundle = Bundle().apply {
        putDouble("value", value)
        putString("payment_id", paymentId)
        // currency is always "COIN" for this event, and the caller cannot choose it, unlike
        // currencySource and purchaseValue, which take the currency as an argument.
        putString("currency", "COIN")
    }

    /**
     * 目标用户+动作类型事件数据包
     */
    fun targetUserAction(targetUserId: String, action: String): Bundle = Bundle().apply {
        putString("target_user_id", targetUserId)
        // This writes the same two keys as targetAction below, so both factories produce identical
        // Bundles for the same arguments.
        putString("action", action)
    }

    /**
     * 目标用户+动作事件数据包
     */
    fun targetAction(targetId: String, action: String): Bundle = Bundle().apply {
        putString("target_user_id", targetId)
        putString("action", action)
    }

    /**
     * 目标用户+消息类型事件数据包
     */
    fun targetMessageType(targetId: String, messageType: String): Bundle = Bundle().apply {
        putString("target_user_id", targetId)
        putString("message_type", messageType)
    }

    /**
     * 搜索事件数据包
     */
    fun searchParams(searchTerm: String): Bundle = Bundle().apply {
        putString("search_term", searchTerm)
    }

    /**
     * 仅字段名事件数据包
     */
    fun fieldNameParams(fieldName: String): Bundle = Bundle().apply {
        putString("field_name", fieldName)
    }

    /**
     * 时长 + 来源事件数据包
     */
    fun durationSource(duration: Long, source: String): Bundle = Bundle().apply {
        // duration is stored as a raw Long with no unit attached, whereas loadEvent turns its
        // duration into text with an "ms" suffix.
        putLong("duration", duration)
        putString("source", source)
    }

    /**
     * 房间时长事件数据包
     */
    fun roomDuration(roomId: String, duration: Long, roomType: String): Bundle = Bundle().apply {
        putString("room_id", roomId)
        putLong("duration", duration)
        putString("room_type", roomType)
    }

    /**
     * 目标用户 + 渠道事件数据包（渠道写入 action_type）
     */
    fun targetChannel(targetId: String, channel: String): Bundle = Bundle().apply {
        putString("target_user_id", targetId)
        // The channel is stored under "action_type", not "channel", so readers of this event must
        // look it up by that key.
        putString("action_type", channel)
    }

    /**
     * 房间消息事件数据包
     */
    fun roomMessage(roomId: String, messageType: String, isRetry: Boolean = false): Bundle = Bundle().apply {
        putString("room_id", roomId)
        putString("message_type", messageType)
        // is_retry is always written and defaults to false, so the key is present even when the
        // caller does not pass it.
        putBoolean("is_retry", isRetry)
    }

    /**
     * 房间奖励事件 Bundle
     */
    fun roomReward(roomId: String, rewardAmount: Int): Bundle =
        Bundle().apply {
            putString("room_id", roomId)
            putInt("reward_amount", rewardAmount)
        }

    /**
     * 任务数值事件 Bundle
     */
    fun taskAmount(taskId: String, amount: Double, channel: String, source: String): Bundle =
        Bundle().apply {
            putString("id", taskId)
            putDouble("amount", amount)
            // An empty channel or source is left out rather than written as "", so the Bundle
            // holds two to four keys, e.g. taskAmount("t1", 2.5, "", "shop") holds only id, amount
            // and source.
            if (channel.isNotEmpty()) putString("channel", channel)
            if (source.isNotEmpty()) putString("source", source)
        }

    /**
     * 任务 + 渠道事件 Bundle
     */
    fun taskChannel(taskId: String, channel: String): Bundle =
        Bundle().apply {
            putString("id", taskId)
            // The same empty-string rule applies as in taskAmount, so taskChannel("t1", "") yields
            // a Bundle with only "id".
            if (channel.isNotEmpty()) putString("channel", channel)
        }

    /**
     * 目标用户数值事件 Bundle
     */
    fun targetUserAmount(targetUserId: String, amount: Int): Bundle =
        Bundle().apply {
            putString("target_user_id", targetUserId)
            putInt("amount", amount)
        }

    /**
     * 目标用户数值事件 Bundle
     */
    fun targetUserReward(targetUserId: String, amount: Int): Bundle =
        Bundle().apply {
            // This writes exactly the same keys and types as targetUserAmount above.
            putString("target_user_id", targetUserId)
            putInt("amount", amount)
        }

    /**
     * 金币数量事件 Bundle
     */
    fun coinAmountOnly(amount: Int): Bundle =
        Bundle().apply {
            putInt("amount", amount)
            // The amount is an Int, and currency is fixed to "COIN" just as in paymentValue.
            putString("currency", "COIN")
        }

    /**
     * 商品 + 数量事件 Bundle
     */
    fun goodsAmount(goodsId: String, amount: Int): Bundle =
        Bundle().apply {
            putString("id", goodsId)
            putInt("amount", amount)
        }

    /**
     * 结果 + 耗时事件 Bundle
     */
    fun durationResult(isSuccess: Boolean, duration: Long, failStage: String, errorMsg: String): Bundle =
        Bundle().apply {
            putBoolean("is_success", isSuccess)
            putLong("duration", duration)
            // An empty failStage or errorMsg is dropped, and a non-empty message keeps only its
            // first 100 characters, so a 250-character message is stored as characters 0 to 99.
            if (failStage.isNotEmpty()) putString("fail_stage", failStage)
            if (errorMsg.isNotEmpty()) putString("error_msg", errorMsg.take(100))
        }

    /**
     * 带物品类型+名称的事件 Bundle
     */
    fun itemTypeName(type: String, id: String, name: String): Bundle =
        Bundle().apply {
            putString("item_type", type)
            // The id is cut to 100 characters but item_type is written untruncated, while name is
            // cut to 100 characters and omitted entirely when empty.
            putString("id", id.take(100))
            if (name.isNotEmpty()) putString("name", name.take(100))
        }

    /**
     * 仅横幅 ID 事件 Bundle
     */
    fun bannerParams(bannerId: String): Bundle =
        Bundle().apply { putString("id", bannerId) }

    /**
     * 仅表情 ID 事件 Bundle
     */
    fun emojiParams(emojiId: String): Bundle =
        Bundle().apply { putString("id", emojiId) }

    /**
     * 房间类型跳转事件 Bundle
     */
    fun roomTypeSource(roomId: String, source: String, roomType: String): Bundle =
        Bundle().apply {
            putString("room_id", roomId)
            // room_id is always written, but source and room_type appear only when non-empty, e.g.
            // roomTypeSource("r1", "", "party") holds room_id and room_type.
            if (source.isNotEmpty()) putString("source", source)
            if (roomType.isNotEmpty()) putString("room_type", roomType)
        }

    /**
     * 物品价格事件 Bundle（3参数：id, name, item_type）
     */
    fun itemPrice(itemId: String, itemName: String, priceId: String): Bundle =
        Bundle().apply {
            putString("id", itemId)
            putString("name", itemName)
            // priceId is stored under "item_type", so the Bundle has no key named after the price.
            putString("item_type", priceId)
        }

    /**
     * 仅来源事件 Bundle
     */
    fun sourceOnly(source: String): Bundle =
        Bundle().apply { putString("source", source) }

    /**
     * 礼物发送事件 Bundle（4参数：id, name, amount, room_id）
     */
    fun giftSend(giftId: String, giftName: String, amount: Int, roomId: String): Bundle =
        Bundle().apply {
            putString("id", giftId)
            putString("name", giftName)
            putInt("amount", amount)
            putString("room_id", roomId)
        }

    /**
     * 仅目标用户事件 Bundle
     */
    fun targetOnly(targetId: String): Bundle =
        Bundle().apply { putString("target_user_id", targetId) }

    /**
     * 仅房间事件 Bundle
     */
    fun roomOnly(roomId: String): Bundle =
        Bundle().apply { putString("room_id", roomId) }

    /**
     * 房间数量事件 Bundle（2参数：amount, room_id）
     */
    fun roomAmount(amount: Int, roomId: String): Bundle =
        Bundle().apply {
            putInt("amount", amount)
            putString("room_id", roomId)
        }

    /**
     * 仅原因事件 Bundle
     */
    fun reasonOnly(reason: String): Bundle =
        Bundle().apply { putString("reason", reason) }

    /**
     * 活动 ID + 名称事件 Bundle
     */
    fun activityParams(activityId: String, activityName: String): Bundle =
        Bundle().apply {
            putString("id", activityId)
            putString("name", activityName)
        }

    /**
     * 喇叭 + 房间事件 Bundle
     */
    fun megaphoneRoom(megaphoneId: String, roomId: String): Bundle =
        Bundle().apply {
            putString("id", megaphoneId)
            putString("room_id", roomId)
        }

    /**
     * 金额 + 货币 + 来源事件 Bundle
     */
    fun currencySource(value: Double, currency: String, source: String): Bundle =
        Bundle().apply {
            putDouble("value", value)
            putString("currency", currency)
            // source is dropped when empty, and currency is written as given, whatever its value.
            if (source.isNotEmpty()) putString("source", source)
        }

    /**
     * 群组事件 Bundle（guild 相关）
     */
    fun guildBundle(guildId: String): Bundle =
        Bundle().apply { putString("guild_id", guildId) }

    /**
     * 群组ID事件 Bundle
     */
    fun guildIdBundle(guildId: String): Bundle =
        Bundle().apply { putString("guild_id", guildId) }

    /**
     * 邀请码 + 识别来源事件 Bundle
     */
    fun inviteCodeSource(inviteCode: String, source: String): Bundle =
        Bundle().apply {
            putString("invite_code", inviteCode)
            // The source goes under "identify_source", while inviteResolve stores its second value
            // under "resolve_type".
            putString("identify_source", source)
        }

    /**
     * 邀请码 + 解析类型事件 Bundle
     */
    fun inviteResolve(inviteCode: String, resolveType: String): Bundle =
        Bundle().apply {
            putString("invite_code", inviteCode)
            putString("resolve_type", resolveType)
        }

    /**
     * 仅方式事件 Bundle
     */
    fun methodParams(method: String): Bundle =
        Bundle().apply { putString("method", method) }

    /**
     * 仅方式事件 Bundle
     */
    fun methodOnly(method: String): Bundle =
        Bundle().apply { putString("method", method) }

    /**
     * 方式 + 邀请码事件 Bundle，邀请码为空白时不传
     */
    fun methodInvite(method: String, inviteCode: String?): Bundle =
        Bundle().apply {
            putString("method", method)
            // isNullOrBlank drops null, "" and whitespace-only codes such as "   ", so invite_code
            // appears only when the code contains a non-space character.
            if (!inviteCode.isNullOrBlank()) putString("invite_code", inviteCode)
        }

    /**
     * 麦位动作事件 Bundle
     */
    fun micAction(action: String, micPosition: Int): Bundle =
        Bundle().apply {
            putString("action", action)
            putInt("mic_position", micPosition)
        }

    /**
     * 贵族购买事件 Bundle
     */
    fun noblePurchase(nobleId: Int, nobleName: String, priceCode: String): Bundle =
        Bundle().apply {
            // nobleId is converted to text, so 7 is stored as "7" under the same String "id" key
            // the other factories use, and currency is fixed to "COIN".
            putString("id", nobleId.toString())
            putString("name", nobleName)
            putString("price_code", priceCode)
            putString("currency", "COIN")
        }

    /**
     * 商品价格事件 Bundle
     */
    fun productPrice(productId: String, price: String, coinAmount: String): Bundle =
        Bundle().apply {
            putString("id", productId)
            putString("price", price)
            // price and coin_amount stay Strings exactly as passed, with no parsing or formatting
            // here.
            putString("coin_amount", coinAmount)
        }

    /**
     * 平台 + 来源事件 Bundle
     */
    fun platformSource(platform: String, source: String): Bundle =
        Bundle().apply {
            putString("platform", platform)
            putString("source", source)
        }

    /**
     * 游戏 + 来源事件 Bundle（id, source）
     */
    fun gameSource(gameId: String, source: String): Bundle =
        Bundle().apply {
            putString("id", gameId)
            putString("source", source)
        }

    /**
     * 扩展版游戏事件 Bundle（id, name, source）
     */
    fun gameNameSource(gameId: String, gameName: String, source: String): Bundle =
        Bundle().apply {
            putString("id", gameId)
            putString("name", gameName)
            putString("source", source)
        }

    /**
     * 房间入口事件 Bundle
     * @param roomId 房间ID
     * @param source 入口来源标识，空字符串表示不传
     */
    fun roomEntrySource(roomId: String, source: String = ""): Bundle =
        Bundle().apply {
            putString("room_id", roomId)
            // The default source is "", which this check turns into no source key, so
            // roomEntrySource("r1") holds only room_id.
            if (source.isNotEmpty()) {
                putString("source", source)
            }
        }

    /**
     * 加载事件 Bundle（含错误信息和耗时）
     * @param url 加载的 URL
     * @param source 加载来源
     * @param isSuccess 是否成功
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param loadDuration 加载耗时(ms)
     */
    fun loadEvent(
        url: String,
        source: String,
        isSuccess: Boolean,
        errorCode: Int? = null,
        errorMsg: String? = null,
        loadDuration: Long? = null
    ): Bundle = Bundle().apply {
        // The URL is stored only after sanitizeUrl has removed any ticket parameter and cut the
        // result to at most 100 characters.
        putString("url", sanitizeUrl(url))
        putString("source", source)
        putBoolean("is_success", isSuccess)
        // Each optional argument adds its key only when non-null, so loadEvent(url, src, true)
        // holds exactly url, source and is_success.
        errorCode?.let { putInt("error_code", it) }
        errorMsg?.let { putString("error_msg", it) }
        // The duration is stored as a String with an "ms" suffix, e.g. 250L becomes "250ms", not
        // as a Long as in durationOnly.
        loadDuration?.let { putString("load_duration", "${it}ms") }
    }

    /**
     * URL + 来源事件 Bundle（URL 经过清理）
     */
    fun urlSource(url: String, source: String): Bundle =
        Bundle().apply {
            putString("url", sanitizeUrl(url))
            putString("source", source)
        }

    /**
     * 截断 URL，防止上报敏感参数
     * 优先去除 ticket 参数，其他路径/参数截断到 100 字符
     */
    private fun sanitizeUrl(url: String): String {
        // 移除 ticket 参数
        return try {
            // Uri.parse itself does not validate the input, but queryParameterNames throws for
            // opaque URIs such as "mailto:a@b", and that exception lands in the catch below.
            val uri = Uri.parse(url)
            // The builder keeps the scheme, authority, path and fragment but starts with an empty
            // query, and the loop re-adds every parameter except ticket.
            val cleanUri = uri.buildUpon()
                .clearQuery()
                .apply {
                    uri.queryParameterNames.forEach { param ->
                        if (param != "ticket") {
                            // queryParameterNames lists each name once, and getQueryParameter
                            // returns that name's first decoded value, so "a=1&a=2" comes back as
                            // "a=1". appendQueryParameter then re-encodes the value.
                            appendQueryParameter(param, uri.getQueryParameter(param))
                        }
                    }
                }
                .build()
            // Truncation happens after the rebuild, so a 150-character result keeps its first 100
            // characters, and a shorter one passes through whole.
            cleanUri.toString().take(100)
        } catch (e: Exception) {
            // If parsing or rebuilding throws, the raw input is returned cut to 100 characters,
            // without the parameter filtering above.
            url.take(100)
        }
    }

    /**
     * 阶段失败事件 Bundle
     * @param errorCode 错误码，0 表示无错误码
     * @param errorMsg 错误信息
     * @param id 标识，截断到 100 字符
     */
    fun stageFailure(stage: String, errorCode: Int, errorMsg: String, id: String): Bundle =
        Bundle().apply {
            putString("fail_stage", stage)
            // An errorCode of 0 counts as no code and is left out, so the key appears only for
            // nonzero codes. The message and id are each cut to 100 characters and dropped when
            // empty.
            if (errorCode != 0) putInt("error_code", errorCode)
            if (errorMsg.isNotEmpty()) putString("error_msg", errorMsg.take(100))
            if (id.isNotEmpty()) putString("id", id.take(100))
        }

    /**
     * 目标用户 + 来源标识事件 Bundle
     */
    fun targetUserSource(targetUserId: String, source: String): Bundle =
        Bundle().apply {
            putString("target_user_id", targetUserId)
            // target_user_id is always written, and source only when non-empty.
            if (source.isNotEmpty()) putString("source", source)
        }

    /**
     * 仅语言事件 Bundle
     */
    fun languageParams(language: String): Bundle =
        Bundle().apply { putString("language", language) }

    /**
     * 目标数量 + 来源事件 Bundle
     */
    fun targetCountSource(targetCount: Int, source: String): Bundle =
        Bundle().apply {
            putInt("target_count", targetCount)
            putString("source", source)
        }

    /**
     * 模式 + 来源事件
     */
    fun modeSource(mode: String, source: String): Bundle =
        Bundle().apply {
            putString("mode", mode)
            putString("source", source)
        }

    /**
     * 道具操作事件（id, name, action_type）
     */
    fun itemAction(itemId: String, itemName: String, actionType: String): Bundle =
        Bundle().apply {
            putString("id", itemId)
            putString("name", itemName)
            // The action is stored under "action_type", the same key that targetChannel uses for
            // its channel.
            putString("action_type", actionType)
        }

    /**
     * 仅时长事件
     */
    fun durationOnly(duration: Long): Bundle =
        Bundle().apply { putLong("duration", duration) }

    /**
     * 房间麦位 + 来源事件
     */
    fun roomMicSource(roomId: String, micPosition: Int, source: String): Bundle =
        Bundle().apply {
            putString("room_id", roomId)
            putInt("mic_position", micPosition)
            // source is written even when empty here, unlike roomEntrySource and roomTypeSource,
            // which skip an empty source.
            putString("source", source)
        }

    /**
     * 举报事件（report type/id + report_reason）
     */
    fun reportTarget(targetType: String, targetId: String, reason: String): Bundle =
        Bundle().apply {
            putString("target_type", targetType)
            putString("target_id", targetId)
            // The target goes under "target_id", not the "target_user_id" key used by the user
            // factories, and the reason goes under "report_reason".
            putString("report_reason", reason)
        }

    /**
     * Order event in which all three keys are always written, with amount stored as an Int and
     * price_code as given.
     */
    fun orderAmount(orderId: String, amount: Int, priceCode: String): Bundle =
        Bundle().apply {
            putString("order_id", orderId)
            putInt("amount", amount)
            putString("price_code", priceCode)
        }

    /**
     * All four fields are written unconditionally, so errorCode appears even when 0 and errorMsg
     * is kept at full length, unlike stageFailure.
     */
    fun orderFailure(orderId: String, errorCode: Int, errorMsg: String, failStage: String): Bundle =
        Bundle().apply {
            putString("order_id", orderId)
            putInt("error_code", errorCode)
            putString("error_msg", errorMsg)
            putString("fail_stage", failStage)
        }

    /**
     * order_id is left out when empty, while value and currency are always present.
     */
    fun purchaseValue(value: Double, currency: String, orderId: String): Bundle =
        Bundle().apply {
            putDouble("value", value)
            putString("currency", currency)
            if (orderId.isNotEmpty()) putString("order_id", orderId)
        }

    /**
     * This produces the same single "source" key as sourceOnly.
     */
    fun sourceTag(source: String): Bundle = Bundle().apply { putString("source", source) }
    /**
     * 仅 paymentId 事件
     */
    fun paymentId(paymentId: Int): Bundle =
        Bundle().apply { putInt("payment_id", paymentId) }

    /**
     * 资源目录状态事件
     */
    fun catalogState(source: String, mode: String, resState: String, isCatalogReady: Boolean): Bundle =
        Bundle().apply {
            // catalog_ready is always written as a Boolean, and the three strings are written even
            // when empty.
            putString("source", source)
            putString("mode", mode)
            putString("res_state", resState)
            putBoolean("catalog_ready", isCatalogReady)
        }

}
