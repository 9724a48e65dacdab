/*
 * Produces ItemCountManager objects, which take no dependencies, so one stateless factory instance
 * is shared through a holder class.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BagCountManager_Factory implements Factory<ItemCountManager> {
  @Override
  public ItemCountManager get() {
    return newInstance();
  }

  public static BagCountManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ItemCountManager newInstance() {
    return new ItemCountManager();
  }

  /**
   * The nested holder is initialised on the first use of create(), which gives a single, lazily
   * built factory without explicit locking.
   */
  private static final class InstanceHolder {
    static final BagCountManager_Factory INSTANCE = new BagCountManager_Factory();
  }
}
