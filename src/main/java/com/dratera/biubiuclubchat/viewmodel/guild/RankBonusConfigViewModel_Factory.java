/*
 * Dagger factory that creates a BonusConfigViewModel around a single guild repository. It offers
 * no static create, so instances come from the public constructor, which stores the provider.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import com.dratera.biubiuclubchat.repository.GuildRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RankBonusConfigViewModel_Factory implements Factory<BonusConfigViewModel> {
  private Provider<GuildRepository> guildRepositoryProvider;

  public RankBonusConfigViewModel_Factory(Provider<GuildRepository> guildRepositoryProvider) {
    this.guildRepositoryProvider = guildRepositoryProvider;
  }

  /**
   * Each call asks the provider again and constructs a new BonusConfigViewModel; nothing is cached
   * between calls.
   */
  @Override
  public BonusConfigViewModel get() {
    return newInstance(guildRepositoryProvider.get());
  }

  public static BonusConfigViewModel newInstance(GuildRepository guildRepository) {
    return new BonusConfigViewModel(guildRepository);
  }
}
