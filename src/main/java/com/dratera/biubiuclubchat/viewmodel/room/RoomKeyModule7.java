package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt key module of ActionLogViewModel (the RoomActionLogViewModel slot of the component): marks it as a Hilt view model.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class RoomKeyModule7 {
  @Provides
  @IntoMap
  @LazyClassKey(ActionLogViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
