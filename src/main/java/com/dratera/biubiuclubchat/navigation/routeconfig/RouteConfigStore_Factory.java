/*
 * Dagger factory that builds a RouteConfigLocalStore from a Context and a Gson instance; the
 * qualifier metadata marks the Context as the application context.
 */
package com.dratera.biubiuclubchat.navigation.routeconfig;

import app.routeconfig.session.RouteConfigLocalStore;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RouteConfigStore_Factory implements Factory<RouteConfigLocalStore> {
  private Provider contextProvider;

  private Provider gsonProvider;

  // Private constructor, so create is the only way in; it stores the providers without resolving
  // them.
  private RouteConfigStore_Factory(Provider contextProvider, Provider gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RouteConfigLocalStore get() {
    // Each call resolves both providers and builds a new store. Values of the wrong type fail here
    // with ClassCastException.
    return newInstance((Context) contextProvider.get(), (Gson) gsonProvider.get());
  }

  public static RouteConfigStore_Factory create(Provider contextProvider, Provider gsonProvider) {
    return new RouteConfigStore_Factory(contextProvider, gsonProvider);
  }

  public static RouteConfigLocalStore newInstance(Context context, Gson gson) {
    return new RouteConfigLocalStore(context, gson);
  }
}
