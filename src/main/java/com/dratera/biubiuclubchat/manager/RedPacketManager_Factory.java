/*
 * Produces ClaimedRedPacketStore objects that need no dependencies, with each get() making a new
 * one. create hands out one shared factory held in a lazily initialised nested holder class.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RedPacketManager_Factory implements Factory<ClaimedRedPacketStore> {
  @Override
  public ClaimedRedPacketStore get() {
    return newInstance();
  }

  public static RedPacketManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClaimedRedPacketStore newInstance() {
    return new ClaimedRedPacketStore();
  }

  /**
   * The JVM initialises this class on its first use in create, so INSTANCE is built once without
   * explicit locking.
   */
  private static final class InstanceHolder {
    static final RedPacketManager_Factory INSTANCE = new RedPacketManager_Factory();
  }
}
