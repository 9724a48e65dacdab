/*
 * Feeds Hilt's ViewModel key set for the official-message view model. get() boxes the primitive
 * result of provideEnabled.
 */
package com.dratera.biubiuclubchat.viewmodel.message;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.theta.ThetaKeyModule2;

/**
 * Key-set Boolean taken from ThetaKeyModule2.provide() on each call and never stored.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OfficialMessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    // The result is decided entirely by ThetaKeyModule2, and this class adds no logic of its own.
    return ThetaKeyModule2.provide();
  }
}
