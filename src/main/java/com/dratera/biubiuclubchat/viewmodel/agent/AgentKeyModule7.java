package com.dratera.biubiuclubchat.viewmodel.agent;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt key module of PayrollViewModel (the PayrollViewModel slot of the component): marks it as a Hilt view model.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AgentKeyModule7 {
  @Provides
  @IntoMap
  @LazyClassKey(PayrollViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
