package com.dratera.biubiuclubchat.viewmodel.wares;

import features.xi.XiKeyModule;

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
public final class WaresPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Delegates to XiKeyModule.provide(). get() only boxes this result, so the two
   * always agree.
   */
  public static boolean provide() {
    return XiKeyModule.provide();
  }
}
