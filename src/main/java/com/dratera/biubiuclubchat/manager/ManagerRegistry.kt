package com.dratera.biubiuclubchat.manager

import javax.inject.Inject
import javax.inject.Singleton

/**
 * [ManagerLifecycle] 总线
 *
 * 注入所有 [ManagerLifecycle] 的 set，提供统一的 clear/destroy 触发。
 */
@Singleton
class ManagerRegistry @Inject constructor(
    private val managers: Set<@JvmSuppressWildcards ManagerLifecycle>
) {
    /** 清除所有 ROOM 作用域 manager */
    fun clearRoomScoped() {
        // Managers with any other scope are left untouched.
        managers.filter { it.lifecycleScope == LifecycleScope.ROOM }.forEach { it.clear() }
    }

    /** 终结所有 manager */
    fun destroyAll() {
        // Calls destroy on every manager regardless of scope; no order among managers is imposed
        // here.
        managers.forEach { it.destroy() }
    }
}
