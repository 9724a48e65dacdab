/*
 * Builds FaceAuthViewModel instances for Dagger. The six providers passed to the constructor or to
 * create() are stored. Each get() call pulls one object from every provider and passes them to
 * newInstance, which calls the view model constructor. Nothing is cached here, so every get()
 * produces a new view model. Whether the six dependencies are shared between calls depends on the
 * bindings behind the providers.
 */
package com.dratera.biubiuclubchat.viewmodel.auth;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.JalveVelChain;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.repository.AnchorRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ui.faceauth.FaceAuthViewModel;

/**
 * The empty scope metadata marks the binding as unscoped, and the empty qualifier metadata means
 * none of the six constructor parameters carries a qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FaceAuthViewModel_Factory implements Factory<FaceAuthViewModel> {
  private Provider<UploadManager> uploadManagerProvider;

  private Provider<UiEventManager> uiEventManagerProvider;

  private Provider<AnchorRepository> anchorRepositoryProvider;

  private Provider<JalveVelChain> jalveVelChainProvider;

  private Provider<KinesisLogger> kinesisLoggerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  public FaceAuthViewModel_Factory(Provider<UploadManager> uploadManagerProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<AnchorRepository> anchorRepositoryProvider,
      Provider<JalveVelChain> jalveVelChainProvider, Provider<KinesisLogger> kinesisLoggerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Providers are stored as given, with no null check; a null provider fails only later, with a
    // NullPointerException when get() calls it.
    this.uploadManagerProvider = uploadManagerProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
    this.anchorRepositoryProvider = anchorRepositoryProvider;
    this.jalveVelChainProvider = jalveVelChainProvider;
    this.kinesisLoggerProvider = kinesisLoggerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static FaceAuthViewModel_Factory create(Provider<UploadManager> uploadManagerProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<AnchorRepository> anchorRepositoryProvider,
      Provider<JalveVelChain> jalveVelChainProvider, Provider<KinesisLogger> kinesisLoggerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FaceAuthViewModel_Factory(uploadManagerProvider, uiEventManagerProvider, anchorRepositoryProvider, jalveVelChainProvider, kinesisLoggerProvider, analyticsManagerProvider);
  }

  @Override
  public FaceAuthViewModel get() {
    // Providers are read once per call, in the order of the constructor's parameters, so each view
    // model gets its own set of lookups.
    return newInstance(uploadManagerProvider.get(), uiEventManagerProvider.get(),
        anchorRepositoryProvider.get(), jalveVelChainProvider.get(), kinesisLoggerProvider.get(),
        analyticsManagerProvider.get());
  }

  /**
   * Static, so code that already holds the six objects can build the view model without going
   * through the providers.
   */
  public static FaceAuthViewModel newInstance(UploadManager uploadManager,
      UiEventManager uiEventManager, AnchorRepository anchorRepository,
      JalveVelChain jalveVelChain, KinesisLogger kinesisLogger,
      AnalyticsManager analyticsManager) {
    return new FaceAuthViewModel(uploadManager, uiEventManager, anchorRepository, jalveVelChain,
        kinesisLogger, analyticsManager);
  }
}
