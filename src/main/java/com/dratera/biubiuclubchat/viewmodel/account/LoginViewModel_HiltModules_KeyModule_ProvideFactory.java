/*
 * Supplies the key-set value for LoginViewModel as a Dagger factory. provide() forwards to
 * LoginViewModelKeys.isEnabled(), which returns true, and get() boxes it.
 */
package com.dratera.biubiuclubchat.viewmodel.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return LoginViewModelKeys.isEnabled();
  }
}
