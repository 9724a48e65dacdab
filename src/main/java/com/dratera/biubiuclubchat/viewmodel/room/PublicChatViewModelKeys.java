/*
 * Registers a Dagger Hilt module in the activity-retained component that adds an entry to Hilt's
 * view-model key set, keyed lazily by RoomOnlineUsersViewModel.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module

@InstallIn(ActivityRetainedComponent.class)

public abstract class PublicChatViewModelKeys {
    /**
     * The provided value is a constant true, so only the class key affects the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RoomOnlineUsersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() { return true; }
}
