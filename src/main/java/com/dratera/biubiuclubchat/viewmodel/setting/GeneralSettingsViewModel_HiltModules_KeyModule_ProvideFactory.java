/*
 * Supplies the boolean for the HiltViewModelMap key-set binding named in its qualifier metadata.
 * get delegates to the static provide, which reads AppAccountKeyModule7 on every call and keeps
 * nothing.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.AppAccountKeyModule7;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class GeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return AppAccountKeyModule7.provide();
  }
}
