/*
 * Produces AuthManager objects with no dependencies, one new object per get(). create always
 * returns the same factory, held in a nested class that the JVM initialises on first access
 * without explicit locking.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ThirdPartyAuthManager_Factory implements Factory<AuthManager> {
  @Override
  public AuthManager get() {
    return newInstance();
  }

  public static ThirdPartyAuthManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthManager newInstance() {
    return new AuthManager();
  }

  private static final class InstanceHolder {
    static final ThirdPartyAuthManager_Factory INSTANCE = new ThirdPartyAuthManager_Factory();
  }
}
