/*
 * get wraps provide so the same flag serves both Dagger's Factory contract, as a boxed Boolean,
 * and static callers, as a primitive boolean, with no state kept between calls.
 */
package com.dratera.biubiuclubchat.viewmodel.task;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.kappa.KappaKeyModule3;

/**
 * Key-set entry for TaskHistoryViewModel; the value comes from KappaKeyModule3 on each call.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class TaskHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return KappaKeyModule3.provide();
  }
}
