/*
 * Supplies ImChatManager to Dagger with no dependencies; create returns one shared factory, and
 * each get builds a new ImChatManager.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IMManager_Factory implements Factory<ImChatManager> {
  @Override
  public ImChatManager get() {
    return newInstance();
  }

  public static IMManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImChatManager newInstance() {
    return new ImChatManager();
  }

  /**
   * Loaded on the first create call, so the shared factory is made lazily, once.
   */
  private static final class InstanceHolder {
    static final IMManager_Factory INSTANCE = new IMManager_Factory();
  }
}
