package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.AppAccountKeyModule4;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Hilt key-set entry. It returns AppAccountKeyModule4.provide afresh on each call, and get()
   * boxes that same value.
   */
  public static boolean provide() {
    return AppAccountKeyModule4.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }
}
