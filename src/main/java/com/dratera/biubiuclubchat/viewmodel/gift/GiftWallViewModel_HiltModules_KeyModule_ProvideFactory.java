/*
 * Supplies the Boolean bound under Hilt's view-model key-set qualifier; its value comes from
 * GiftWallViewModelKeyModule, which returns true.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GiftWallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive boolean into a Boolean.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return GiftWallViewModelKeyModule.isEnabled();
  }
}
