/*
 * Supplies UiEventManager objects, which need no inputs, through one shared, stateless factory
 * kept in a holder class.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GlobalManager_Factory implements Factory<UiEventManager> {
  @Override
  public UiEventManager get() {
    return newInstance();
  }

  public static GlobalManager_Factory create() {
    // Returns the same factory every time. It holds no providers, so sharing it has no effect on
    // the managers it makes.
    return InstanceHolder.INSTANCE;
  }

  /**
   * UiEventManager needs no dependencies, and JalveVelChain's factory consumes it.
   */
  public static UiEventManager newInstance() {
    return new UiEventManager();
  }

  private static final class InstanceHolder {
    static final GlobalManager_Factory INSTANCE = new GlobalManager_Factory();
  }
}
