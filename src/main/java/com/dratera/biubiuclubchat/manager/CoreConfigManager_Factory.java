/*
 * Assembles GlobalConfigManager from seven dependencies: the AppRepository, the sensitive word
 * manager, two tracker types, the asset manager, the like material manager and the application
 * Context. get() resolves every provider in declaration order, and newInstance forwards the values
 * unchanged to the constructor. The factory keeps only the providers and builds a new manager on
 * each get(). The singleton scope is recorded as metadata, not enforced here.
 */
package com.dratera.biubiuclubchat.manager;

import android.content.Context;

import com.dratera.biubiuclubchat.repository.AppRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CoreConfigManager_Factory implements Factory<GlobalConfigManager> {
  private final Provider<AppRepository> globalRepositoryProvider;

  private final Provider<SensitiveWordManager> sensitiveWordManagerProvider;

  private final Provider<KochavaTracker> kochavaManagerProvider;

  private final Provider<SolarEngineTracker> solarManagerProvider;

  private final Provider<AppAssetManager> appAssetsManagerProvider;

  private final Provider<LikeMaterialManager> roomLikeMaterialManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * The Context provider comes last, matching the constructor's final parameter. Per the qualifier
   * metadata, it supplies the application context.
   */
  public CoreConfigManager_Factory(Provider<AppRepository> globalRepositoryProvider,
      Provider<SensitiveWordManager> sensitiveWordManagerProvider,
      Provider<KochavaTracker> kochavaManagerProvider,
      Provider<SolarEngineTracker> solarManagerProvider,
      Provider<AppAssetManager> appAssetsManagerProvider,
      Provider<LikeMaterialManager> roomLikeMaterialManagerProvider,
      Provider<Context> contextProvider) {
    this.globalRepositoryProvider = globalRepositoryProvider;
    this.sensitiveWordManagerProvider = sensitiveWordManagerProvider;
    this.kochavaManagerProvider = kochavaManagerProvider;
    this.solarManagerProvider = solarManagerProvider;
    this.appAssetsManagerProvider = appAssetsManagerProvider;
    this.roomLikeMaterialManagerProvider = roomLikeMaterialManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GlobalConfigManager get() {
    // Providers are read in the same order as the constructor parameters. AppAssetManager and
    // LikeMaterialManager come from their own providers, so when those bindings are singletons the
    // config manager shares them with other users.
    return newInstance(globalRepositoryProvider.get(), sensitiveWordManagerProvider.get(), kochavaManagerProvider.get(), solarManagerProvider.get(), appAssetsManagerProvider.get(), roomLikeMaterialManagerProvider.get(), contextProvider.get());
  }

  public static CoreConfigManager_Factory create(
      Provider<AppRepository> globalRepositoryProvider,
      Provider<SensitiveWordManager> sensitiveWordManagerProvider,
      Provider<KochavaTracker> kochavaManagerProvider,
      Provider<SolarEngineTracker> solarManagerProvider,
      Provider<AppAssetManager> appAssetsManagerProvider,
      Provider<LikeMaterialManager> roomLikeMaterialManagerProvider,
      Provider<Context> contextProvider) {
    return new CoreConfigManager_Factory(globalRepositoryProvider, sensitiveWordManagerProvider, kochavaManagerProvider, solarManagerProvider, appAssetsManagerProvider, roomLikeMaterialManagerProvider, contextProvider);
  }

  /**
   * Static entry point for building the manager from values that are already resolved, with no
   * Provider involved. The argument order must match the constructor exactly.
   */
  public static GlobalConfigManager newInstance(AppRepository globalRepository,
      SensitiveWordManager sensitiveWordManager, KochavaTracker kochavaManager,
      SolarEngineTracker solarManager, AppAssetManager appAssetsManager,
      LikeMaterialManager roomLikeMaterialManager, Context context) {
    return new GlobalConfigManager(globalRepository, sensitiveWordManager, kochavaManager, solarManager, appAssetsManager, roomLikeMaterialManager, context);
  }
}
