/*
 * Dagger Factory<Boolean> carrying the HiltViewModelMap.KeySet qualifier. The value is not cached,
 * so each get() re-runs the static call and boxes WalletAlwaysTrueY.isEnabled() as it stands then.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WithdrawViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    // Delegates to WalletAlwaysTrueY; get() boxes the result.
    return WalletAlwaysTrueY.isEnabled();
  }
}
