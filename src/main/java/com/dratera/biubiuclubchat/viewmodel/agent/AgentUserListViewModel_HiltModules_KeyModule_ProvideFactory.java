/*
 * Adapts SellerMarkerFlag.provide() to Dagger's Factory of Boolean. provide() forwards the call
 * each time, and get() boxes the primitive result for the key-set map.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AgentUserListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SellerMarkerFlag.provide();
  }
}
