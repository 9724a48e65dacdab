/*
 * Contributes a flag to Hilt's view-model key set. get() boxes the boolean from
 * provideMainViewKeyEnabled(), which calls MainViewKeyHelper.isEnabled() again on every call, so
 * the flag is not cached here.
 */
package com.dratera.biubiuclubchat.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.home.MainViewKeyHelper;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideMainViewKeyEnabled();
  }

  public static boolean provideMainViewKeyEnabled() {
    return MainViewKeyHelper.isEnabled();
  }
}
