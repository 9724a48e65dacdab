/*
 * Builds RankViewModel, not a type matching the factory's name, from a single RankRepository
 * provider. Each get() reads that provider once and constructs a new view model through
 * newInstance. Nothing is stored between calls.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.repository.RankRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomRankViewModel_Factory implements Factory<RankViewModel> {
  private Provider<RankRepository> repository;

  public RoomRankViewModel_Factory(Provider<RankRepository> repository) {
    this.repository = repository;
  }

  @Override
  public RankViewModel get() {
    return newInstance(repository.get());
  }

  public static RankViewModel newInstance(RankRepository repository) {
    return new RankViewModel(repository);
  }
}
