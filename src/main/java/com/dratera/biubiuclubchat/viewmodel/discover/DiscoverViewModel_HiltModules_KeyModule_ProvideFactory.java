/*
 * Supplies the Boolean bound under Hilt's view-model key-set qualifier; GammaKeyModule3.provide()
 * decides its value.
 */
package com.dratera.biubiuclubchat.viewmodel.discover;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.gamma.GammaKeyModule3;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DiscoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Converts the primitive result to a Boolean by autoboxing.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return GammaKeyModule3.provide();
  }
}
