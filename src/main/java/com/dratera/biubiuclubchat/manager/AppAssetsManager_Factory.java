/*
 * Builds an AppAssetManager from a single AppRepository, pulling the repository from its provider
 * at each get() and passing it to the constructor through newInstance.
 */
package com.dratera.biubiuclubchat.manager;

import com.dratera.biubiuclubchat.repository.AppRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppAssetsManager_Factory implements Factory<AppAssetManager> {
  private final Provider<AppRepository> globalRepositoryProvider;

  public AppAssetsManager_Factory(Provider<AppRepository> globalRepositoryProvider) {
    this.globalRepositoryProvider = globalRepositoryProvider;
  }

  @Override
  public AppAssetManager get() {
    return newInstance(globalRepositoryProvider.get());
  }

  public static AppAssetsManager_Factory create(Provider<AppRepository> globalRepositoryProvider) {
    return new AppAssetsManager_Factory(globalRepositoryProvider);
  }

  /**
   * Because this method is static, callers that already hold an AppRepository can build the
   * manager without any Provider.
   */
  public static AppAssetManager newInstance(AppRepository globalRepository) {
    return new AppAssetManager(globalRepository);
  }
}
