/*
 * Builds GameCenterViewModel from a GameRepository, GameAnalytics, a KinesisLogger and a Context.
 * The QualifierMetadata names Hilt's ApplicationContext qualifier, so the Context provider is the
 * application-context binding. get() resolves the four providers in order and hands them to
 * newInstance, which creates a new view model each time.
 */
package com.dratera.biubiuclubchat.viewmodel.game;

import android.content.Context;

import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.repository.GameRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics.GameAnalytics;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GameCenterViewModel_Factory implements Factory<GameCenterViewModel> {
  private final Provider<GameRepository> repositoryProvider;

  private final Provider<GameAnalytics> dataProvider;

  private final Provider<KinesisLogger> managerProvider;

  /**
   * Yields the application-qualified Context, which is passed last to the view model constructor.
   */
  private final Provider<Context> contextProvider;

  public GameCenterViewModel_Factory(Provider<GameRepository> repositoryProvider,
      Provider<GameAnalytics> dataProvider, Provider<KinesisLogger> managerProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
    this.managerProvider = managerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameCenterViewModel get() {
    return newInstance(repositoryProvider.get(), dataProvider.get(), managerProvider.get(), contextProvider.get());
  }

  /**
   * Lets callers that already hold the four dependencies skip the providers entirely.
   */
  public static GameCenterViewModel newInstance(GameRepository repository, GameAnalytics data,
      KinesisLogger manager, Context context) {
    return new GameCenterViewModel(repository, data, manager, context);
  }
}
