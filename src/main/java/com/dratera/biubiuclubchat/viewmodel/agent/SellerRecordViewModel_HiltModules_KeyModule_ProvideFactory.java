/*
 * Dagger factory for the Boolean behind the HiltViewModelMap.KeySet entry. It calls
 * SellerRecordViewModelFlag.provide, so get always returns true, and it keeps no state.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class SellerRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SellerRecordViewModelFlag.provide();
  }
}
