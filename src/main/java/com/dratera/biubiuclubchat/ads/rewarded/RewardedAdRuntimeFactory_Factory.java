/*
 * Dagger factory that assembles a RewardedAdController3 from nine providers: config and room
 * controllers, the task fetcher, the privacy manager, the SDK initializer, the lease, the change
 * tracker, the consent store and the telemetry. Every get() reads each provider once and passes
 * the values positionally to the controller constructor. Sharing is decided by each dependency's
 * own factory: the fetcher and privacy-manager factories declare no scope, so successive
 * controllers can receive fresh instances of those two.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.GlobalConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped: each get() yields a new RewardedAdController3. The lease, refresh store, consent
 * store, diagnostics and initializer it receives are singletons shared by every instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RewardedAdRuntimeFactory_Factory implements Factory<RewardedAdController3> {
  private Provider<GlobalConfigManager> runtimeManagerProvider;

  private Provider<StreamRoomController> settingsProvider;

  // Supplies the unscoped RewardedAdTaskFetcher, so each controller built here gets its own
  // fetcher.
  private Provider<RewardedAdTaskFetcher> sourceProvider;

  // Its factory declares no scope, so each get() here can give the new controller a separate
  // RewardedAdPrivacyManager, unlike the shared consent store.
  private Provider<RewardedAdPrivacyManager> privacyProvider;

  private Provider<RewardedAdSdkInitializer> initializerProvider;

  // All controllers from this factory contend for the same tryAcquire flag through this provider.
  private Provider<RewardedAdLease> leaseProvider;

  private Provider<RewardedAdChangeTracker> refreshStoreProvider;

  private Provider<PrivacyChoiceStore> consentStoreProvider;

  private Provider<RewardedAdTelemetry> diagnosticsProvider;

  // Both this constructor and create() only store the providers; no provider is read until get().
  public RewardedAdRuntimeFactory_Factory(Provider<GlobalConfigManager> runtimeManagerProvider,
      Provider<StreamRoomController> settingsProvider,
      Provider<RewardedAdTaskFetcher> sourceProvider,
      Provider<RewardedAdPrivacyManager> privacyProvider,
      Provider<RewardedAdSdkInitializer> initializerProvider,
      Provider<RewardedAdLease> leaseProvider,
      Provider<RewardedAdChangeTracker> refreshStoreProvider,
      Provider<PrivacyChoiceStore> consentStoreProvider,
      Provider<RewardedAdTelemetry> diagnosticsProvider) {
    this.runtimeManagerProvider = runtimeManagerProvider;
    this.settingsProvider = settingsProvider;
    this.sourceProvider = sourceProvider;
    this.privacyProvider = privacyProvider;
    this.initializerProvider = initializerProvider;
    this.leaseProvider = leaseProvider;
    this.refreshStoreProvider = refreshStoreProvider;
    this.consentStoreProvider = consentStoreProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  public static RewardedAdRuntimeFactory_Factory create(
      Provider<GlobalConfigManager> runtimeManagerProvider,
      Provider<StreamRoomController> settingsProvider,
      Provider<RewardedAdTaskFetcher> sourceProvider,
      Provider<RewardedAdPrivacyManager> privacyProvider,
      Provider<RewardedAdSdkInitializer> initializerProvider,
      Provider<RewardedAdLease> leaseProvider,
      Provider<RewardedAdChangeTracker> refreshStoreProvider,
      Provider<PrivacyChoiceStore> consentStoreProvider,
      Provider<RewardedAdTelemetry> diagnosticsProvider) {
    return new RewardedAdRuntimeFactory_Factory(runtimeManagerProvider, settingsProvider, sourceProvider, privacyProvider, initializerProvider, leaseProvider, refreshStoreProvider, consentStoreProvider, diagnosticsProvider);
  }

  @Override
  public RewardedAdController3 get() {
    // Providers are read in field order on every call. Scoped ones return their cached instance,
    // while unscoped ones build a new object each time.
    return newInstance(runtimeManagerProvider.get(), settingsProvider.get(), sourceProvider.get(), privacyProvider.get(), initializerProvider.get(), leaseProvider.get(), refreshStoreProvider.get(), consentStoreProvider.get(), diagnosticsProvider.get());
  }

  // Static entry for a caller that already holds all nine dependencies; they are forwarded in this
  // same order to RewardedAdController3's constructor.
  public static RewardedAdController3 newInstance(GlobalConfigManager runtimeManager,
      StreamRoomController settings, RewardedAdTaskFetcher source,
      RewardedAdPrivacyManager privacy, RewardedAdSdkInitializer initializer, RewardedAdLease lease,
      RewardedAdChangeTracker refreshStore, PrivacyChoiceStore consentStore,
      RewardedAdTelemetry diagnostics) {
    return new RewardedAdController3(runtimeManager, settings, source, privacy, initializer, lease, refreshStore, consentStore, diagnostics);
  }
}
