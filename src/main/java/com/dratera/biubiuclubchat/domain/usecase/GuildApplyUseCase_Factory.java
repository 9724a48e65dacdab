/*
 * Hands a GuildApplyUseCase to the graph. newInstance holds the only construction logic, and get()
 * feeds it the repository from the stored provider.
 */
package com.dratera.biubiuclubchat.domain.usecase;

import com.dratera.biubiuclubchat.repository.GuildRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds GuildApplyUseCase from a single GuildRepository, which is resolved on each get() and
 * not when the factory is created.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GuildApplyUseCase_Factory implements Factory<GuildApplyUseCase> {
  private final Provider<GuildRepository> guildRepositoryProvider;

  public GuildApplyUseCase_Factory(Provider<GuildRepository> guildRepositoryProvider) {
    this.guildRepositoryProvider = guildRepositoryProvider;
  }

  @Override
  public GuildApplyUseCase get() {
    // If the repository provider throws, no GuildApplyUseCase is created.
    return newInstance(guildRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; it stores the provider without calling it.
   */
  public static GuildApplyUseCase_Factory create(
      Provider<GuildRepository> guildRepositoryProvider) {
    return new GuildApplyUseCase_Factory(guildRepositoryProvider);
  }

  /**
   * Callable without a factory when a GuildRepository is already at hand.
   */
  public static GuildApplyUseCase newInstance(GuildRepository guildRepository) {
    return new GuildApplyUseCase(guildRepository);
  }
}
