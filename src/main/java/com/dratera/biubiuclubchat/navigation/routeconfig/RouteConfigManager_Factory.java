/*
 * Dagger factory that builds a RouteRepository from a RouteConfigRemoteRepository, a
 * RouteConfigLocalStore and a coroutine scope qualified as the application IO scope. The providers
 * are held as raw types, so get casts each resolved value to the type newInstance expects.
 */
package com.dratera.biubiuclubchat.navigation.routeconfig;

import app.routeconfig.session.RouteConfigLocalStore;
import app.routeconfig.session.RouteConfigRemoteRepository;
import app.routeconfig.session.RouteRepository;

import kotlinx.coroutines.CoroutineScope;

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
  // Raw provider fields: a provider that supplies the wrong type fails only when get casts its
  // value, with a ClassCastException.
  private Provider remoteProvider;

  private Provider storeProvider;

  private Provider scopeProvider;

  public RouteConfigManager_Factory(Provider remoteProvider, Provider storeProvider,
      Provider scopeProvider) {
    this.remoteProvider = remoteProvider;
    this.storeProvider = storeProvider;
    this.scopeProvider = scopeProvider;
  }

  public static RouteConfigManager_Factory create(Provider remoteProvider, Provider storeProvider,
      Provider scopeProvider) {
    return new RouteConfigManager_Factory(remoteProvider, storeProvider, scopeProvider);
  }

  @Override
  public RouteRepository get() {
    // Argument order is remote, store, scope, matching both newInstance and the RouteRepository
    // constructor. A new repository is built on each call.
    return newInstance((RouteConfigRemoteRepository) remoteProvider.get(), (RouteConfigLocalStore) storeProvider.get(), (CoroutineScope) scopeProvider.get());
  }

  public static RouteRepository newInstance(RouteConfigRemoteRepository remote,
      RouteConfigLocalStore store, CoroutineScope scope) {
    return new RouteRepository(remote, store, scope);
  }
}
