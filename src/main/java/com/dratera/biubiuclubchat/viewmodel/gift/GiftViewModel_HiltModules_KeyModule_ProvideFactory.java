/*
 * Supplies the Boolean bound under Hilt's view-model key-set qualifier, read from
 * GiftViewModelKeyModule, whose isEnabled returns true.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GiftViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result so it fits Factory<Boolean>.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return GiftViewModelKeyModule.isEnabled();
  }
}
