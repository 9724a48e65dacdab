/*
 * Supplies the KeySet-qualified Boolean for Hilt's view model map from
 * ReportFeatureToggle.isEnabled(), read afresh on each get call.
 */
package com.dratera.biubiuclubchat.viewmodel.report;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import report.ReportFeatureToggle;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class ReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Static primitive form that get boxes into a Boolean.
   */
  public static boolean provide() {
    return ReportFeatureToggle.isEnabled();
  }
}
