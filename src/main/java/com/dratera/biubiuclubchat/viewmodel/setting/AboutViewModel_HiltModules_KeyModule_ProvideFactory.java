package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.AppAccountKeyModule1;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AboutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Hilt key-set entry. Its value is whatever AppAccountKeyModule1.provide returns, read again on every
   * call.
   */
  public static boolean provide() {
    return AppAccountKeyModule1.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }
}
