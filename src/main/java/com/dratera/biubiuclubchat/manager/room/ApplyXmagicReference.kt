package com.dratera.biubiuclubchat.manager.room

import com.tencent.xmagic.XmagicApi

/**
 * Method reference holder for applyXmagic.
 * 用于 applyXmagic 的方法引用持有类。
 */
internal class ApplyXmagicReference(private val manager: BeautyEffectManager) : (XmagicApi) -> Unit {
    /**
     * Lets applyXmagic be passed wherever an (XmagicApi) -> Unit is expected.
     */
    override fun invoke(api: XmagicApi) = manager.applyXmagic(api)
}
