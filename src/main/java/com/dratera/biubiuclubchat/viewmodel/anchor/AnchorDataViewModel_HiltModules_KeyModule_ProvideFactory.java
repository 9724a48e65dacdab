package com.dratera.biubiuclubchat.viewmodel.anchor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import anchor.FeatureFlags;

/**
 * Supplies the Boolean bound under Hilt's HiltViewModelMap.KeySet qualifier. Unlike the agent
 * factories, the value comes from FeatureFlags.isEnabled.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class AnchorDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return FeatureFlags.isEnabled();
  }
}
