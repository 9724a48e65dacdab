/*
 * Hilt key-set entry for the profile view model. provideEnabled delegates to
 * ProfileFeatureFlags.isEnabled, which returns true, so get() always yields Boolean.TRUE.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return ProfileFeatureFlags.isEnabled();
  }
}
