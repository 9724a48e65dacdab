/*
 * Builds PkAssetsManager for Dagger from an AppAssetManager, a RemoteJsonCache and an
 * AlphaPlayerPrefetcher. create stores the three providers, and get resolves them in that order
 * and passes them to newInstance, which calls the PkAssetsManager constructor. No qualifiers are
 * listed, so all three bindings are the unqualified ones.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PkAssetsPreloader_Factory implements Factory<PkAssetsManager> {
  private final Provider<AppAssetManager> appAssetsManagerProvider;

  private final Provider<RemoteJsonCache> remoteJsonCacheProvider;

  /**
   * Supplies the AlphaPlayerPrefetcher, which goes in as the third constructor argument, also
   * named animationResourceManager there.
   */
  private final Provider<AlphaPlayerPrefetcher> animationResourceManagerProvider;

  public PkAssetsPreloader_Factory(Provider<AppAssetManager> appAssetsManagerProvider,
      Provider<RemoteJsonCache> remoteJsonCacheProvider,
      Provider<AlphaPlayerPrefetcher> animationResourceManagerProvider) {
    this.appAssetsManagerProvider = appAssetsManagerProvider;
    this.remoteJsonCacheProvider = remoteJsonCacheProvider;
    this.animationResourceManagerProvider = animationResourceManagerProvider;
  }

  @Override
  public PkAssetsManager get() {
    return newInstance(appAssetsManagerProvider.get(), remoteJsonCacheProvider.get(), animationResourceManagerProvider.get());
  }

  public static PkAssetsPreloader_Factory create(
      Provider<AppAssetManager> appAssetsManagerProvider,
      Provider<RemoteJsonCache> remoteJsonCacheProvider,
      Provider<AlphaPlayerPrefetcher> animationResourceManagerProvider) {
    return new PkAssetsPreloader_Factory(appAssetsManagerProvider, remoteJsonCacheProvider, animationResourceManagerProvider);
  }

  /**
   * Builds directly from instances; a swapped argument order would not compile, because the three
   * types differ.
   */
  public static PkAssetsManager newInstance(AppAssetManager appAssetsManager,
      RemoteJsonCache remoteJsonCache, AlphaPlayerPrefetcher animationResourceManager) {
    return new PkAssetsManager(appAssetsManager, remoteJsonCache, animationResourceManager);
  }
}
