/*
 * Dagger factory producing a GuildHistoryViewModel that depends only on a guild repository. The
 * single provider is kept in a final field, set once by the constructor or create, and consulted
 * anew on each get.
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
public final class MemberRankHistoryViewModel_Factory implements Factory<GuildHistoryViewModel> {
  private final Provider<GuildRepository> guildRepositoryProvider;

  public MemberRankHistoryViewModel_Factory(Provider<GuildRepository> guildRepositoryProvider) {
    this.guildRepositoryProvider = guildRepositoryProvider;
  }

  public static MemberRankHistoryViewModel_Factory create(
      Provider<GuildRepository> guildRepositoryProvider) {
    return new MemberRankHistoryViewModel_Factory(guildRepositoryProvider);
  }

  /**
   * No caching: every call yields a distinct GuildHistoryViewModel, sharing the repository only if
   * the provider does.
   */
  @Override
  public GuildHistoryViewModel get() {
    return newInstance(guildRepositoryProvider.get());
  }

  public static GuildHistoryViewModel newInstance(GuildRepository guildRepository) {
    return new GuildHistoryViewModel(guildRepository);
  }
}
