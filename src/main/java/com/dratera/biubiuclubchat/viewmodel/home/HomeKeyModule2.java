package com.dratera.biubiuclubchat.viewmodel.home;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's key module for HomeViewModel: marks it as a @HiltViewModel class the ViewModel factory may build.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class HomeKeyModule2 {
  @Provides
  @IntoMap
  @LazyClassKey(HomeViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
