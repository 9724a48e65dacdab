/*
 * Supplies the Boolean bound under Hilt's view model key-set qualifier, taking its value from
 * PrivateChatViewModelKeys.
 */
package com.dratera.biubiuclubchat.viewmodel.chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.privatechat.PrivateChatViewModelKeys;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PrivateChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive returned by provide() is autoboxed to Boolean here.
    return provide();
  }

  public static boolean provide() {
    return PrivateChatViewModelKeys.provide();
  }
}
