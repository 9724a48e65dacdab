/*
 * Supplies the noble view model's Hilt key-set Boolean. provideEnabled returns a primitive, which
 * get() autoboxes.
 */
package com.dratera.biubiuclubchat.viewmodel.noble;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.iota.IotaKeyModule;

/**
 * Key-set flag for this module, read from IotaKeyModule.provide() each time get() runs.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class NobleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    // Because this method is static, the flag can be read without an instance of the factory.
    return IotaKeyModule.provide();
  }
}
