package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt key module: the view model below is in the key set. Abstract, never instantiated.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class MicRoomModule {
    /**
     * Marks RoomEntryViewModel as a Hilt view model in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RoomEntryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
