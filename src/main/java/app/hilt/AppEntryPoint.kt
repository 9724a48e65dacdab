/*
 * Exposes the app's singleton-scoped managers (help config, messaging, UI events, ticket
 * resolving, sharing and room entry) so that code outside Hilt injection, such as Navigator, can
 * fetch them from the application component at call time.
 */
package app.hilt

import com.dratera.biubiuclubchat.manager.JalveVelChain
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.ShareManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.utils.H5TicketResolver
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt 单例入口点，供 [Navigator] 通过
 * [dagger.hilt.android.EntryPointAccessors.fromApplication] 获取依赖实例。
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun getHelpRepository(): GlobalConfigManager
    fun getMessageManager(): JalveVelChain
    fun getAppManager(): UiEventManager
    fun getTicketResolver(): H5TicketResolver
    fun getShareManager(): ShareManager
    fun getRoomRepository(): RoomEntryManager
}
