/*
 * Supplies a new RoomOversizeResolver on each get() with no dependencies, while create() hands
 * back one shared factory from a lazily initialized holder class.
 */
package com.dratera.biubiuclubchat.manager.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OversizePayloadResolver_Factory implements Factory<RoomOversizeResolver> {
  @Override
  public RoomOversizeResolver get() {
    return newInstance();
  }

  public static OversizePayloadResolver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoomOversizeResolver newInstance() {
    return new RoomOversizeResolver();
  }

  /**
   * The JVM initializes this class once, on first access from create(), and does so thread-safely.
   */
  private static final class InstanceHolder {
    static final OversizePayloadResolver_Factory INSTANCE = new OversizePayloadResolver_Factory();
  }
}
