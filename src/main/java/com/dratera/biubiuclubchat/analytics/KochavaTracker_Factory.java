/*
 * Wraps a manager-package KochavaTracker inside an app.analytics.KochavaTracker, building a new
 * wrapper on each get().
 */
package com.dratera.biubiuclubchat.analytics;

import app.analytics.KochavaTracker;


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
    "rawtypes"
})
public final class KochavaTracker_Factory implements Factory<KochavaTracker> {
  // Written with its full package because the simple name KochavaTracker already refers to the
  // imported app.analytics type; the two are distinct classes.
  private Provider<com.dratera.biubiuclubchat.manager.KochavaTracker> managerProvider;

  public KochavaTracker_Factory(
      Provider<com.dratera.biubiuclubchat.manager.KochavaTracker> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static KochavaTracker_Factory create(
      Provider<com.dratera.biubiuclubchat.manager.KochavaTracker> managerProvider) {
    return new KochavaTracker_Factory(managerProvider);
  }

  @Override
  public KochavaTracker get() {
    // The returned wrapper and the wrapped manager are different types even though they share a
    // simple name.
    return newInstance(managerProvider.get());
  }

  public static KochavaTracker newInstance(com.dratera.biubiuclubchat.manager.KochavaTracker manager) {
    return new KochavaTracker(manager);
  }
}
