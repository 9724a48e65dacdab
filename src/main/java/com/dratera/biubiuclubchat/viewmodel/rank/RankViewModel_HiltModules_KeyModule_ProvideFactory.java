/*
 * Hilt key-set Boolean for the rank view model. It is taken from LambdaKeyModule.provide() on
 * every get() and autoboxed there, and this class keeps no state.
 */
package com.dratera.biubiuclubchat.viewmodel.rank;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.lambda.LambdaKeyModule;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RankViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return LambdaKeyModule.provide();
  }
}
