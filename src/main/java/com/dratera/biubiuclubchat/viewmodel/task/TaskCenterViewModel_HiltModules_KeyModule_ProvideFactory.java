/*
 * Exposes the flag to Dagger as a boxed Boolean through the Factory interface, while the static
 * provide returns the primitive, so code can read the flag without an instance or boxing.
 */
package com.dratera.biubiuclubchat.viewmodel.task;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.kappa.KappaKeyModule2;

/**
 * Key-set entry for TaskCenterViewModel; get rereads KappaKeyModule2 every time and boxes the
 * result.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class TaskCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return KappaKeyModule2.provide();
  }
}
