/*
 * Creates LikeMaterialManager objects from the application Context, an AppAssetManager and a
 * RemoteJsonCache. get() resolves the three providers in that order and passes the results to
 * newInstance. Nothing is stored between calls, so each call builds a new LikeMaterialManager.
 */
package com.dratera.biubiuclubchat.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RoomLikeMaterialManager_Factory implements Factory<LikeMaterialManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AppAssetManager> appAssetsManagerProvider;

  private final Provider<RemoteJsonCache> remoteJsonCacheProvider;

  public RoomLikeMaterialManager_Factory(Provider<Context> contextProvider,
      Provider<AppAssetManager> appAssetsManagerProvider,
      Provider<RemoteJsonCache> remoteJsonCacheProvider) {
    this.contextProvider = contextProvider;
    this.appAssetsManagerProvider = appAssetsManagerProvider;
    this.remoteJsonCacheProvider = remoteJsonCacheProvider;
  }

  @Override
  public LikeMaterialManager get() {
    // The providers are queried left to right, which matches the parameter order of the
    // LikeMaterialManager constructor.
    return newInstance(contextProvider.get(), appAssetsManagerProvider.get(), remoteJsonCacheProvider.get());
  }

  public static RoomLikeMaterialManager_Factory create(Provider<Context> contextProvider,
      Provider<AppAssetManager> appAssetsManagerProvider,
      Provider<RemoteJsonCache> remoteJsonCacheProvider) {
    return new RoomLikeMaterialManager_Factory(contextProvider, appAssetsManagerProvider, remoteJsonCacheProvider);
  }

  public static LikeMaterialManager newInstance(Context context,
      AppAssetManager appAssetManager, RemoteJsonCache remoteJsonCache) {
    return new LikeMaterialManager(context, appAssetManager, remoteJsonCache);
  }
}
