package com.dratera.biubiuclubchat.ads.rewarded;

import com.dratera.biubiuclubchat.manager.GlobalConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped: each get() yields a new RewardedAdRuntimeFactory. The lease, refresh store, consent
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
public final class RewardedAdRuntimeFactory_Factory implements Factory<RewardedAdRuntimeFactory> {
  private Provider<GlobalConfigManager> runtimeManagerProvider;

  private Provider<E4.o_2> settingsProvider;

  private Provider<RepositoryRewardedAdTasks> sourceProvider;

  private Provider<TradPlusRewardedPrivacy> privacyProvider;

  private Provider<TradPlusRewardedInitializer> initializerProvider;

  private Provider<RewardedAdLease> leaseProvider;

  private Provider<RewardedAdTaskRefreshStore> refreshStoreProvider;

  private Provider<RewardedAdConsentStore> consentStoreProvider;

  private Provider<RewardedAdDiagnostics> diagnosticsProvider;

  @Override
  public RewardedAdRuntimeFactory get() {
    return newInstance(runtimeManagerProvider.get(), settingsProvider.get(), sourceProvider.get(), privacyProvider.get(), initializerProvider.get(), leaseProvider.get(), refreshStoreProvider.get(), consentStoreProvider.get(), diagnosticsProvider.get());
  }

  // Arguments pass straight to the constructor. Because privacy and source are unscoped, each
  // runtime factory gets its own copies of both.
  public static RewardedAdRuntimeFactory newInstance(GlobalConfigManager runtimeManager,
      E4.o_2 settings, RepositoryRewardedAdTasks source,
      TradPlusRewardedPrivacy privacy, TradPlusRewardedInitializer initializer, RewardedAdLease lease,
      RewardedAdTaskRefreshStore refreshStore, RewardedAdConsentStore consentStore,
      RewardedAdDiagnostics diagnostics) {
    return new RewardedAdRuntimeFactory(runtimeManager, settings, source, privacy, initializer, lease, refreshStore, consentStore, diagnostics);
  }
}
