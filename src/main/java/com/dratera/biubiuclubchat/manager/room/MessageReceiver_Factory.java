/*
 * Dagger factory that builds a RoomEventParser with no dependencies; one shared factory object
 * serves every create call, and each get builds a new parser.
 */
package com.dratera.biubiuclubchat.manager.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class MessageReceiver_Factory implements Factory<RoomEventParser> {
  @Override
  public RoomEventParser get() {
    return newInstance();
  }

  public static MessageReceiver_Factory create() {
    // Returns the single holder instance; the holder class is loaded, and the instance created,
    // only on this first call.
    return InstanceHolder.INSTANCE;
  }

  public static RoomEventParser newInstance() {
    return new RoomEventParser();
  }

  /**
   * Holder idiom: class initialization gives lazy, thread-safe creation of INSTANCE without
   * locking.
   */
  private static final class InstanceHolder {
    static final MessageReceiver_Factory INSTANCE = new MessageReceiver_Factory();
  }
}
