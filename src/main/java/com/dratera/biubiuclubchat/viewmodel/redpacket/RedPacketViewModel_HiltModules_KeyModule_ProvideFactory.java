/*
 * Returns the KeySet-qualified Boolean used by the Hilt view model map, taken from
 * RedPacketViewModelFeatureToggle.isEnabled() each time get runs.
 */
package com.dratera.biubiuclubchat.viewmodel.redpacket;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import redpacket.RedPacketViewModelFeatureToggle;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class RedPacketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Primitive result, which get autoboxes to a Boolean.
   */
  public static boolean provide() {
    return RedPacketViewModelFeatureToggle.isEnabled();
  }
}
