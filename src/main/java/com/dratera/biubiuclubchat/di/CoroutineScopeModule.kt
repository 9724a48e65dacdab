/*
 * Provides two app-lifetime CoroutineScopes, one for each qualifier. Each scope has its own
 * SupervisorJob, so a failing child coroutine does not cancel its siblings or the scope.
 */
package com.dratera.biubiuclubchat.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object CoroutineScopeModule {

    /**
     * Nothing in this module cancels these scopes, so they last as long as the singleton
     * component.
     */
    @Provides
    @Singleton
    @ApplicationMainScope
    fun provideMainScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Provides
    @Singleton
    @ApplicationIoScope
    fun provideIoScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
