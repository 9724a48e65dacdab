package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.AppAccountKeyModule8;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Key-set binding for LanguageViewModel; the boolean comes from AppAccountKeyModule8 each time get runs,
 * never cached here.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class LanguageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return AppAccountKeyModule8.provide();
  }
}
