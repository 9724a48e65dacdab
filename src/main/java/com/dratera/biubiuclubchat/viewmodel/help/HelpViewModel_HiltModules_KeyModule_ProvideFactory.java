/*
 * Supplies a Boolean under Hilt's HiltViewModelMap.KeySet qualifier, read from
 * HelpFlag.isEnabled() each time get() runs.
 */
package com.dratera.biubiuclubchat.viewmodel.help;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import help.HelpFlag;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HelpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  /**
   * Static, so the same value can be read without creating this factory.
   */
  public static boolean provideEnabled() {
    return HelpFlag.isEnabled();
  }
}
