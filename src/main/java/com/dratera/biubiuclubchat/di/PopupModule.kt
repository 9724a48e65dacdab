/*
 * Supplies one app-wide PopupController, made with its no-argument constructor the first time
 * something injects it.
 */
package com.dratera.biubiuclubchat.di

import com.dratera.biubiuclubchat.storage.PopupController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PopupModule {
    
    @Provides
    @Singleton
    fun providePopupDisplayController(): PopupController {
        return PopupController()
    }
}
