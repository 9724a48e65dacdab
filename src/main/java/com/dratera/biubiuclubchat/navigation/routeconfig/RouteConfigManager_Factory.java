package com.dratera.biubiuclubchat.navigation.routeconfig;

import app.routeconfig.session.RouteConfigLocalStore;
import routeconfig.RouteConfigRemote;
import app.routeconfig.session.RouteRepository;

import Hd.M_2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RouteConfigManager_Factory implements Factory<RouteRepository> {
  private Provider remoteProvider;

  private Provider storeProvider;

  private Provider scopeProvider;

  @Override
  public RouteRepository get() {
    // The casts run in argument order: remote, then store, then scope.
    return newInstance((RouteConfigRemote) remoteProvider.get(), (RouteConfigLocalStore) storeProvider.get(), (M_2) scopeProvider.get());
  }

  public static RouteRepository newInstance(RouteConfigRemote remote,
      RouteConfigLocalStore store, M_2 scope) {
    return new RouteRepository(remote, store, scope);
  }
}
