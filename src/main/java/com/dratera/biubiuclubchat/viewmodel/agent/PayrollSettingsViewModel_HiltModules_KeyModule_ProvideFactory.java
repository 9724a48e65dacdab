/*
 * Passes PayrollSettingsViewModelKeys.isEnabled(), always true, through Dagger's Factory of
 * Boolean. This is the value stored for AgentViewModel2 in the activity-retained key set, boxed by
 * get().
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PayrollSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return PayrollSettingsViewModelKeys.isEnabled();
  }
}
