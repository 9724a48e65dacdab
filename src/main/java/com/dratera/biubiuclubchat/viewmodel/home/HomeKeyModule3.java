package com.dratera.biubiuclubchat.viewmodel.home;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's key module for HomeViewModel2: marks it as a @HiltViewModel class the ViewModel factory may build.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class HomeKeyModule3 {
  @Provides
  @IntoMap
  @LazyClassKey(HomeViewModel2.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
