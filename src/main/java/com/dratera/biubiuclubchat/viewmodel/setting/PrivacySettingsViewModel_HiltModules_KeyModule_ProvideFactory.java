package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.AppAccountKeyModule9;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Key-set entry for PrivacySettingsViewModel; get returns the boxed result of
 * AppAccountKeyModule9, read anew on each call.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class PrivacySettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return AppAccountKeyModule9.provide();
  }
}
