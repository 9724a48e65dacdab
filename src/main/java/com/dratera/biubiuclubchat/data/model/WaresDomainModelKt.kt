/*
 * Converts mall and bag response items into one WaresDomainModel so both can be shown the same
 * way. Both converters copy the same display fields and read goodNumber, gift permission, number
 * colours and buy warning from the optional extra block, using empty strings or false when it is
 * absent. Mall items get price info only. Bag items also get status info from their record, and
 * null price fields become empty text or zero.
 */
@file:JvmName("WaresDomainModelKt")

package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.response.bag.BagItem
import com.dratera.biubiuclubchat.data.response.mall.MallItem
import com.dratera.biubiuclubchat.utils.DateUtils

/**
 * 从商城商品转换为领域模型
 */
fun MallItem.toDomainModel(): WaresDomainModel {
    // Reading extra once into a local lets the null-safe reads below use one value; allowGift is
    // true only when extra exists and holds exactly 1.
    val extraData = extra
    // statusInfo stays null here, so listItemKey of a mall result is always the goods id.
    return WaresDomainModel(
        baseInfo = WaresBasicInfo(
            id = id,
            type = type,
            name = name,
            staticImage = staticImage,
            dynamicImage = dynamicImage,
            avatarUrl = avatarUrl,
            bgColorTop = bgColorTop,
            bgColorBottom = bgColorBottom,
            tag = tag,
            summary = summary,
            goodNumber = extraData?.goodNumber ?: "",
            allowGift = extraData?.allowGift == 1,
            numberColorStart = extraData?.textStartColor ?: "",
            numberColorEnd = extraData?.textEndColor ?: "",
            buyWarning = extraData?.buyWarning ?: ""
        ),
        priceInfo = WaresPriceInfo(
            price = price,
            priceText = priceText,
            purchaseWay = purchaseWay,
            priceList = priceList
        ),
        source = WaresSource.MALL
    )
}

/**
 * 从背包商品转换为领域模型
 */
fun BagItem.toDomainModel(): WaresDomainModel {
    val extraData = extra
    // recordId keeps the bag id, so a non-blank record id gives listItemKey per record even when
    // two records share one waresId; expireText is derived from expireTime and hasBuyForever.
    return WaresDomainModel(
        baseInfo = WaresBasicInfo(
            // 背包条目的 id 是记录 id；商品 id 在 waresId 字段，为空白时退回 id
            id = if (waresId.isNullOrBlank()) id else waresId,
            type = type,
            name = name,
            staticImage = staticImage,
            dynamicImage = dynamicImage,
            avatarUrl = avatarUrl,
            bgColorTop = bgColorTop ?: "",
            bgColorBottom = bgColorBottom ?: "",
            tag = tag,
            summary = summary,
            goodNumber = extraData?.goodNumber ?: "",
            allowGift = extraData?.allowGift == 1,
            numberColorStart = extraData?.textStartColor ?: "",
            numberColorEnd = extraData?.textEndColor ?: "",
            buyWarning = extraData?.buyWarning ?: ""
        ),
        priceInfo = WaresPriceInfo(
            price = purchasePrice,
            priceText = purchasePriceText ?: "",
            purchaseWay = purchaseWay ?: 0,
            priceList = priceList
        ),
        statusInfo = WaresStatusInfo(
            recordId = id,
            count = count,
            expireTime = expireTime,
            expireText = DateUtils.formatExpireTime(expireTime, hasBuyForever),
            isEquipped = isEquipped(),
            hasBuyForever = hasBuyForever
        ),
        source = WaresSource.BAG
    )
}
