/*
 * Supplies the Boolean placed under Hilt's view-model key-set qualifier, delegating the value to
 * GammaKeyModule2.provide().
 */
package com.dratera.biubiuclubchat.viewmodel.discover;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.gamma.GammaKeyModule2;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DiscoverLikesMeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive boolean from provideEnabled to satisfy Factory<Boolean>.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return GammaKeyModule2.provide();
  }
}
