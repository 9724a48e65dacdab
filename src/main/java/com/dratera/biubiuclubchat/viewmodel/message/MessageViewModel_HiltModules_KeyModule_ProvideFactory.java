package com.dratera.biubiuclubchat.viewmodel.message;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.theta.ThetaKeyModule1;

/**
 * Supplies the Boolean bound under the Hilt ViewModel key-set qualifier, read from
 * ThetaKeyModule1 on every get().
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return ThetaKeyModule1.provide();
  }
}
