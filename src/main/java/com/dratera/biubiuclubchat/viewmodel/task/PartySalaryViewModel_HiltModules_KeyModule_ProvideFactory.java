package com.dratera.biubiuclubchat.viewmodel.task;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.kappa.KappaKeyModule1;

/**
 * Key-set entry for PartySalaryViewModel; the boolean is read from KappaKeyModule1 on each call.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class PartySalaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return KappaKeyModule1.provide();
  }
}
