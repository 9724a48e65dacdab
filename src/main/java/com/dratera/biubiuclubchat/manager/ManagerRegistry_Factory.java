/*
 * Builds ManagerRegistry for Dagger; its single dependency is a Set of ManagerLifecycle objects.
 * create stores the set provider, and get resolves the whole set in one call and passes it to
 * newInstance, which hands it to the ManagerRegistry constructor. An empty set is passed through
 * unchanged.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ManagerRegistry_Factory implements Factory<ManagerRegistry> {
  private final Provider<Set<ManagerLifecycle>> managersProvider;

  public ManagerRegistry_Factory(Provider<Set<ManagerLifecycle>> managersProvider) {
    this.managersProvider = managersProvider;
  }

  @Override
  public ManagerRegistry get() {
    return newInstance(managersProvider.get());
  }

  public static ManagerRegistry_Factory create(Provider<Set<ManagerLifecycle>> managersProvider) {
    return new ManagerRegistry_Factory(managersProvider);
  }

  public static ManagerRegistry newInstance(Set<ManagerLifecycle> managers) {
    return new ManagerRegistry(managers);
  }
}
