package com.dratera.biubiuclubchat.viewmodel.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.delta.DeltaKeyModule;

/**
 * This Boolean is bound under Hilt's view model key-set qualifier. get() boxes the value taken
 * from DeltaKeyModule.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FaceAuthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return DeltaKeyModule.provide();
  }
}
