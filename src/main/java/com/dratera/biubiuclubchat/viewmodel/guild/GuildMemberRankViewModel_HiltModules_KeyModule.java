/*
 * Dagger module in Hilt's activity-retained component adding a KeySet map entry, keyed lazily by
 * the GuildRankViewModel class with value true;
 * GuildRankViewModel_HiltModules_KeyModule_ProvideFactory also calls its isEnabled directly.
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

public abstract class GuildMemberRankViewModel_HiltModules_KeyModule {
   @Provides
   @IntoMap
   @LazyClassKey(GuildRankViewModel.class)
   @HiltViewModelMap.KeySet
   public static boolean isEnabled() {
      return true;
   }
}
