/*
 * Creates ServerClock objects with no constructor arguments; get() makes a new one on each call,
 * and create returns one shared factory from a lazily initialised holder class.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TimeOffsetManager_Factory implements Factory<ServerClock> {
  @Override
  public ServerClock get() {
    return newInstance();
  }

  public static TimeOffsetManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServerClock newInstance() {
    return new ServerClock();
  }

  private static final class InstanceHolder {
    static final TimeOffsetManager_Factory INSTANCE = new TimeOffsetManager_Factory();
  }
}
