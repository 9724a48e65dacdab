/*
 * Feeds a Boolean to Dagger: get() boxes the result of provide(), which returns
 * WatchHistoryKeyModule.isEnabled() unchanged.
 */
package com.dratera.biubiuclubchat.viewmodel.watchhistory;

import watchhistory.WatchHistoryKeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Provides this view model's entry in Hilt's view model key set.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WatchHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Nothing is cached here, so every get() or provide() call asks isEnabled() again.
   */
  public static boolean provide() {
    return WatchHistoryKeyModule.isEnabled();
  }
}
