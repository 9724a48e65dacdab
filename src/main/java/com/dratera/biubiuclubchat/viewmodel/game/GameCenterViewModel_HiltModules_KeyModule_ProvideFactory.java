/*
 * Supplies the Boolean bound under Hilt's view-model key-set qualifier, taken from
 * GameCenterViewModelKeyModule, whose isEnabled returns true.
 */
package com.dratera.biubiuclubchat.viewmodel.game;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GameCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing turns the primitive true into Boolean.TRUE.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return GameCenterViewModelKeyModule.isEnabled();
  }
}
