/*
 * Supplies ImRepository objects for Dagger from a single ImChatManager provider. get() reads the
 * provider and passes the manager to newInstance, which calls the ImRepository constructor.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.manager.ImChatManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MessageRepository_Factory implements Factory<ImRepository> {
  private final Provider<ImChatManager> imManagerProvider;

  public MessageRepository_Factory(Provider<ImChatManager> imManagerProvider) {
    this.imManagerProvider = imManagerProvider;
  }

  /**
   * Builds a new ImRepository each time it is called. The singleton scope above is metadata and is
   * not enforced in this method.
   */
  @Override
  public ImRepository get() {
    return newInstance(imManagerProvider.get());
  }

  public static MessageRepository_Factory create(Provider<ImChatManager> imManagerProvider) {
    return new MessageRepository_Factory(imManagerProvider);
  }

  public static ImRepository newInstance(ImChatManager imManager) {
    return new ImRepository(imManager);
  }
}
