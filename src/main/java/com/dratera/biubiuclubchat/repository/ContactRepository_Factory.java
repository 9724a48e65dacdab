/*
 * Dagger Factory that turns a ContactApiService and an ApiCallExecutor into a ContactRepository.
 * The providers are supplied once, through the constructor or create(), and held in final fields.
 * On each get() the factory resolves the contact service and then the executor and passes them to
 * newInstance, which simply invokes the repository constructor.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.ContactApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ContactRepository_Factory implements Factory<ContactRepository> {
  private final Provider<ContactApiService> contactApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public ContactRepository_Factory(Provider<ContactApiService> contactApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.contactApiServiceProvider = contactApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public ContactRepository get() {
    // Every call builds a separate ContactRepository; the factory keeps no record of earlier
    // results.
    return newInstance(contactApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static ContactRepository_Factory create(
      Provider<ContactApiService> contactApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new ContactRepository_Factory(contactApiServiceProvider, apiCallExecutorProvider);
  }

  public static ContactRepository newInstance(ContactApiService contactApiService,
      ApiCallExecutor apiCallExecutor) {
    return new ContactRepository(contactApiService, apiCallExecutor);
  }
}
