/*
 * Supplies a new RoomEventBus on each get() without dependencies, while create() returns one
 * shared factory held in a lazily initialized nested class.
 */
package com.dratera.biubiuclubchat.manager.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RoomEventBus_Factory implements Factory<RoomEventBus> {
  @Override
  public RoomEventBus get() {
    return newInstance();
  }

  /**
   * Repeated calls return the same factory object and never create another.
   */
  public static RoomEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoomEventBus newInstance() {
    return new RoomEventBus();
  }

  private static final class InstanceHolder {
    static final RoomEventBus_Factory INSTANCE = new RoomEventBus_Factory();
  }
}
