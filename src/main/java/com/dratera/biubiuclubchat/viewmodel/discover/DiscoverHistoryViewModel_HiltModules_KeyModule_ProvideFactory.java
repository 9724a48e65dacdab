/*
 * Supplies the Boolean bound under Hilt's view-model key-set qualifier, as named in the
 * QualifierMetadata annotation; the value comes from GammaKeyModule1.provide().
 */
package com.dratera.biubiuclubchat.viewmodel.discover;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import features.gamma.GammaKeyModule1;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DiscoverHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of provideEnabled into a Boolean.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return GammaKeyModule1.provide();
  }
}
