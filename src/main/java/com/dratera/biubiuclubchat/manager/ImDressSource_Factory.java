/*
 * Supplies UserDressFetcher to Dagger with no dependencies; create returns one shared factory, and
 * each get builds a new fetcher.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImDressSource_Factory implements Factory<UserDressFetcher> {
  @Override
  public UserDressFetcher get() {
    return newInstance();
  }

  public static ImDressSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserDressFetcher newInstance() {
    return new UserDressFetcher();
  }

  /**
   * The JVM initializes this holder on first use, so INSTANCE is created once, at the first create
   * call.
   */
  private static final class InstanceHolder {
    static final ImDressSource_Factory INSTANCE = new ImDressSource_Factory();
  }
}
