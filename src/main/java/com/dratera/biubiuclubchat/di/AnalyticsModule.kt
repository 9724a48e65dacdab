/*
 * Puts three tracker implementations into one Set<AnalyticsTracker> in the singleton component, so
 * any class that injects that set receives all of them together.
 */
package com.dratera.biubiuclubchat.di

import app.analytics.AnalyticsTracker
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.KochavaTracker
import app.analytics.SolarTracker
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * 将各渠道的上报实现以 Set binding 的方式注册为 AnalyticsTracker。
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AnalyticsModule {

    @Binds
    @IntoSet
    @Singleton
    abstract fun bindFirebaseTracker(
        tracker: FirebaseAnalyticsTracker
    ): AnalyticsTracker

    @Binds
    @IntoSet
    @Singleton
    abstract fun bindKochavaTracker(
        tracker: KochavaTracker
    ): AnalyticsTracker

    @Binds
    @IntoSet
    @Singleton
    abstract fun bindSolarEngineTracker(
        tracker: SolarTracker
    ): AnalyticsTracker
}
