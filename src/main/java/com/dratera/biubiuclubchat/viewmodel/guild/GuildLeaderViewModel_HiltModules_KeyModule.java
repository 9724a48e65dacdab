/*
 * Dagger module installed in Hilt's activity-retained component that adds one entry to the
 * view-model KeySet map, keyed lazily by the GuildLeaderViewModel class with the value true, so
 * that class is in Hilt's view-model key set.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module

@InstallIn(ActivityRetainedComponent.class)

public abstract class GuildLeaderViewModel_HiltModules_KeyModule {
   @Provides
   @IntoMap
   @LazyClassKey(GuildLeaderViewModel.class)
   @HiltViewModelMap.KeySet
   public static boolean isEnabled() {
      return true;
   }
}
