/*
 * Stateless Boolean factory carrying Hilt's KeySet qualifier; get boxes provide, which defers to
 * GuildSearchViewModel_HiltModules_KeyModule.provide, so every call returns true.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class GuildSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return GuildSearchViewModel_HiltModules_KeyModule.provide();
  }
}
