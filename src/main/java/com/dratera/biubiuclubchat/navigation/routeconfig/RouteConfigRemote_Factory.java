/*
 * Dagger factory that builds a RouteConfigRemoteRepository from the GlobalApiService and an
 * ApiCallExecutor, casting each raw provider's value in get before passing it on.
 */
package com.dratera.biubiuclubchat.navigation.routeconfig;

import app.routeconfig.session.RouteConfigRemoteRepository;

import com.dratera.biubiuclubchat.network.GlobalApiService;
import com.dratera.biubiuclubchat.repository.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RouteConfigRemote_Factory implements Factory<RouteConfigRemoteRepository> {
  private Provider serviceProvider;

  private Provider repositoryProvider;

  // Private, so instances are made only through create.
  private RouteConfigRemote_Factory(Provider serviceProvider, Provider repositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static RouteConfigRemote_Factory create(Provider serviceProvider,
      Provider repositoryProvider) {
    return new RouteConfigRemote_Factory(serviceProvider, repositoryProvider);
  }

  @Override
  public RouteConfigRemoteRepository get() {
    // The cast order mirrors the constructor, service first and then executor. A provider of the
    // wrong type throws ClassCastException here, not when the factory is created.
    return newInstance((GlobalApiService) serviceProvider.get(), (ApiCallExecutor) repositoryProvider.get());
  }

  // Builds a new repository per call, with no caching.
  public static RouteConfigRemoteRepository newInstance(GlobalApiService service,
      ApiCallExecutor repository) {
    return new RouteConfigRemoteRepository(service, repository);
  }
}
