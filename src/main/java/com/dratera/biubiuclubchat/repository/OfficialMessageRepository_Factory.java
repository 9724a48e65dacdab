/*
 * Supplies OfficialMessageRepository objects for Dagger from one MessageApiService provider. It
 * takes no ApiCallExecutor: get() reads the single provider and newInstance passes the service
 * straight to the repository constructor.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.MessageApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OfficialMessageRepository_Factory implements Factory<OfficialMessageRepository> {
  private final Provider<MessageApiService> messageApiServiceProvider;

  public OfficialMessageRepository_Factory(
      Provider<MessageApiService> messageApiServiceProvider) {
    this.messageApiServiceProvider = messageApiServiceProvider;
  }

  /**
   * A new repository is made on every call. The singleton scope above is only recorded, not
   * applied here.
   */
  @Override
  public OfficialMessageRepository get() {
    return newInstance(messageApiServiceProvider.get());
  }

  public static OfficialMessageRepository_Factory create(
      Provider<MessageApiService> messageApiServiceProvider) {
    return new OfficialMessageRepository_Factory(messageApiServiceProvider);
  }

  public static OfficialMessageRepository newInstance(MessageApiService messageApiService) {
    return new OfficialMessageRepository(messageApiService);
  }
}
