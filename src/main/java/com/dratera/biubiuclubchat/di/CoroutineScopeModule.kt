package com.dratera.biubiuclubchat.di

import Hd.W0_2
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object CoroutineScopeModule {

    /**
     * Singleton, so every injection site shares this scope. Work launched here runs on the main
     * thread.
     */
    @Provides
    @Singleton
    @ApplicationMainScope
    fun provideMainScope(): CoroutineScope = CoroutineScope(W0_2.b(null, 1, null) + Dispatchers.Main)

    /**
     * Same shape as the main scope, but work runs on Dispatchers.IO.
     */
    @Provides
    @Singleton
    @ApplicationIoScope
    fun provideIoScope(): CoroutineScope = CoroutineScope(W0_2.b(null, 1, null) + Dispatchers.IO)
}
