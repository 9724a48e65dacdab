/*
 * Supplies the Boolean bound under Hilt's view model map KeySet qualifier by reading
 * RedPacketClaimFeatureToggle.isEnabled() on every get call, with no caching.
 */
package com.dratera.biubiuclubchat.viewmodel.redpacket;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import redpacket.RedPacketClaimFeatureToggle;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class RedPacketClaimViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Primitive form, which get autoboxes.
   */
  public static boolean provide() {
    return RedPacketClaimFeatureToggle.isEnabled();
  }
}
