/*
 * Builds StsTokenManager objects from an AppRepository and a ServerClock. get() resolves the
 * repository provider, then the clock provider, and passes both to newInstance, so each call
 * yields a new StsTokenManager. TimeOffsetManager_Factory in this package also produces the
 * ServerClock type.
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
public final class StsTokenManager_Factory implements Factory<StsTokenManager> {
  private final Provider<AppRepository> globalRepositoryProvider;

  /**
   * Supplies the ServerClock that goes in as the second constructor argument.
   */
  private final Provider<ServerClock> timeOffsetManagerProvider;

  public StsTokenManager_Factory(Provider<AppRepository> globalRepositoryProvider,
      Provider<ServerClock> timeOffsetManagerProvider) {
    this.globalRepositoryProvider = globalRepositoryProvider;
    this.timeOffsetManagerProvider = timeOffsetManagerProvider;
  }

  @Override
  public StsTokenManager get() {
    return newInstance(globalRepositoryProvider.get(), timeOffsetManagerProvider.get());
  }

  public static StsTokenManager_Factory create(Provider<AppRepository> globalRepositoryProvider,
      Provider<ServerClock> timeOffsetManagerProvider) {
    return new StsTokenManager_Factory(globalRepositoryProvider, timeOffsetManagerProvider);
  }

  public static StsTokenManager newInstance(AppRepository appRepository, ServerClock serverClock) {
    return new StsTokenManager(appRepository, serverClock);
  }
}
