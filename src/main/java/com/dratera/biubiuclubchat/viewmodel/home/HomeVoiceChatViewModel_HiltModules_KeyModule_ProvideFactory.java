/*
 * Supplies the KeySet Boolean from HomeFlagS.isEnabled(), which returns true unconditionally, so
 * each get() produces true.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HomeVoiceChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  /**
   * Static, so the value is readable without constructing this factory.
   */
  public static boolean provideEnabled() {
    return HomeFlagS.isEnabled();
  }
}
