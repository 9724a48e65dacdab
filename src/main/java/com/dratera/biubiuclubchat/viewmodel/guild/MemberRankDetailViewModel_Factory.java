/*
 * Dagger factory that builds a CompetitionPoolViewModel from a guild repository and a
 * SavedStateHandle. It has no static create, so it is made through its public constructor, and
 * both providers sit in non-final fields.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import androidx.lifecycle.SavedStateHandle;
import com.dratera.biubiuclubchat.repository.GuildRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MemberRankDetailViewModel_Factory implements Factory<CompetitionPoolViewModel> {
  private Provider<GuildRepository> guildRepositoryProvider;

  private Provider<SavedStateHandle> handleProvider;

  public MemberRankDetailViewModel_Factory(Provider<GuildRepository> guildRepositoryProvider,
      Provider<SavedStateHandle> handleProvider) {
    this.guildRepositoryProvider = guildRepositoryProvider;
    this.handleProvider = handleProvider;
  }

  /**
   * Pulls the repository before the handle and returns a brand-new view model on every call.
   */
  @Override
  public CompetitionPoolViewModel get() {
    return newInstance(guildRepositoryProvider.get(), handleProvider.get());
  }

  public static CompetitionPoolViewModel newInstance(GuildRepository guildRepository,
      SavedStateHandle handle) {
    return new CompetitionPoolViewModel(guildRepository, handle);
  }
}
