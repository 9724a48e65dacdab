/*
 * Supplies the Boolean for the Hilt view-model key set named in the qualifier, taking it from
 * BetaKeyModule2.provide on every call; get() only boxes that value.
 */
package com.dratera.biubiuclubchat.viewmodel.search;

import features.beta.BetaKeyModule2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SearchResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provide() {
    return BetaKeyModule2.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }
}
