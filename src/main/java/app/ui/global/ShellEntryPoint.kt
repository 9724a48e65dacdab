/*
 * Exposes eleven activity-scoped dependencies from Hilt to composable code that cannot use
 * constructor injection. BiuGlobalShellProvider reads this interface with
 * EntryPointAccessors.fromActivity. It passes ten accessors to BiuGlobalShell and provides
 * sessionProvider's AnalyticsManager through AnalyticsLocal.
 */
package app.ui.global

import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.manager.ActivityTokenManager
import com.dratera.biubiuclubchat.manager.JalveVelChain
import com.dratera.biubiuclubchat.manager.BroadcastManager
import com.dratera.biubiuclubchat.manager.FloatingWindowManager
import com.dratera.biubiuclubchat.manager.ShareManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.manager.UpgradeManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Being installed in ActivityComponent lets the interface be resolved from an activity, and every
 * return type must be bound in that component or one of its parents.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface ShellEntryPoint {
    fun authRepository(): UiEventManager

    fun roomRepository(): UpgradeManager

    fun jalveVelManager(): JalveVelChain

    fun notificationManager(): BroadcastManager

    fun stateManager(): UploadManager

    fun useCaseProvider(): LogoutUseCase

    fun accountManager(): FloatingWindowManager

    fun preferenceManager(): ShareManager

    fun networkManager(): ActivityTokenManager

    fun database(): RoomEntryManager

    /**
     * This accessor supplies the value that BiuGlobalShellProvider provides as AnalyticsLocal.
     */
    fun sessionProvider(): AnalyticsManager
}
