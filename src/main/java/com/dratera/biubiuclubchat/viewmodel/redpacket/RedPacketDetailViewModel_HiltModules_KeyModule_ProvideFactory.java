/*
 * Yields the KeySet-qualified Boolean for the Hilt view model map from
 * RedPacketDetailFeatureToggle.isEnabled(), evaluated again each time get is called.
 */
package com.dratera.biubiuclubchat.viewmodel.redpacket;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import redpacket.RedPacketDetailFeatureToggle;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class RedPacketDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns a primitive, which get boxes into a Boolean.
   */
  public static boolean provide() {
    return RedPacketDetailFeatureToggle.isEnabled();
  }
}
