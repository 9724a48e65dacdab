/*
 * Boolean factory qualified by Hilt's view-model KeySet; get boxes the value of provide, which
 * forwards to GuildMemberRankViewModel_HiltModules_KeyModule.isEnabled and therefore yields true.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class GuildRankViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return GuildMemberRankViewModel_HiltModules_KeyModule.isEnabled();
  }
}
