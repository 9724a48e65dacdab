/*
 * Feeds the key-set binding from UserFeatureFlags.isEnabled, which returns true unconditionally,
 * so provide always returns true and get always yields Boolean.TRUE.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class UserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return UserFeatureFlags.isEnabled();
  }
}
