package com.dratera.biubiuclubchat.viewmodel.bag;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.alpha.AlphaKeyModule;

/**
 * This Boolean is bound under Hilt's view model key-set qualifier. Its value comes from
 * AlphaKeyModule and is boxed by get().
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BagViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return AlphaKeyModule.provide();
  }
}
