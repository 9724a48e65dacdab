package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.AppAccountKeyModule5;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Hilt key-set entry. It returns AppAccountKeyModule5.provide afresh on each call, and get()
   * boxes that same value.
   */
  public static boolean provide() {
    return AppAccountKeyModule5.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }
}
