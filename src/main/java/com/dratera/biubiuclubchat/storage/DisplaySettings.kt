package com.dratera.biubiuclubchat.storage

/**
 * 显示设置持久化存储
 */
object DisplaySettings {

    /** 开启礼物特效（true=开启，false=关闭） */
    var isOpenGiftEffects: Boolean by StorageDelegates.storage(true, "isOpenGiftEffects")

    /** 是否显示平台广播（true=显示，false=不显示） */
    var isShowPlatformBroadcast: Boolean by StorageDelegates.storage(true, "isShowPlatformBroadcast")
}
