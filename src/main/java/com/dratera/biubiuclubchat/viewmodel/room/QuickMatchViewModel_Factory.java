/*
 * Builds MatchViewModel for Dagger from a single StreamRepository provider. get() resolves the
 * provider on each call, and newInstance wraps the result in a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QuickMatchViewModel_Factory implements Factory<MatchViewModel> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  public QuickMatchViewModel_Factory(Provider<StreamRepository> streamRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public MatchViewModel get() {
    // Returns a new MatchViewModel on each call; the repository may be shared if its binding is
    // scoped.
    return newInstance(streamRepositoryProvider.get());
  }

  public static MatchViewModel newInstance(StreamRepository streamRepository) {
    return new MatchViewModel(streamRepository);
  }
}
