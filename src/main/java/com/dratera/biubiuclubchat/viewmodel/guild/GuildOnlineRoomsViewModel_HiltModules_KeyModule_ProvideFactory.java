/*
 * Stateless Boolean factory under Hilt's view-model KeySet qualifier; get boxes whatever the
 * static provide returns, and provide in turn defers entirely to GuildKeyModule5.provide.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class GuildOnlineRoomsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return GuildKeyModule5.provide();
  }
}
