/*
 * Produces the KeySet-qualified Boolean for Hilt's view model map by calling
 * RedPacketHistoryFeatureToggle.isEnabled() on every request, storing nothing between calls.
 */
package com.dratera.biubiuclubchat.viewmodel.redpacket;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import redpacket.RedPacketHistoryFeatureToggle;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class RedPacketHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Static primitive variant that get wraps in a Boolean.
   */
  public static boolean provide() {
    return RedPacketHistoryFeatureToggle.isEnabled();
  }
}
