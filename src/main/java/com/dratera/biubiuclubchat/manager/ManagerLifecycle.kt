package com.dratera.biubiuclubchat.manager

/**
 * Manager 生命周期管理接口
 */
interface ManagerLifecycle {

    /**
     * 销毁 Manager，释放资源
     */
    fun destroy()

    /**
     * 清理 Manager 数据，但不销毁实例
     */
    fun clear()

    /**
     * Tells callers whether this manager belongs to a room or lives for the whole application.
     */
    val lifecycleScope: LifecycleScope
}
