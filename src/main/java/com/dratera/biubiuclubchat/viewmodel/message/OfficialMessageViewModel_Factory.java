/*
 * Creates a MessagePagingViewModel from an official-message repository, a SavedStateHandle and an
 * ImChatManager. The static create wraps three providers in a new factory. get() later resolves
 * each provider once and forwards the values to newInstance, which passes them by position to the
 * constructor. Because newInstance takes plain objects, it can also build the view model without
 * any providers.
 */
package com.dratera.biubiuclubchat.viewmodel.message;

import androidx.lifecycle.SavedStateHandle;

import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.repository.OfficialMessageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import chat.ui.MessagePagingViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfficialMessageViewModel_Factory implements Factory<MessagePagingViewModel> {
  private Provider<OfficialMessageRepository> repositoryProvider;

  private Provider<SavedStateHandle> savedStateHandleProvider;

  private Provider<ImChatManager> managerProvider;

  public OfficialMessageViewModel_Factory(Provider<OfficialMessageRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<ImChatManager> managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.managerProvider = managerProvider;
  }

  public static OfficialMessageViewModel_Factory create(
      Provider<OfficialMessageRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<ImChatManager> managerProvider) {
    return new OfficialMessageViewModel_Factory(repositoryProvider, savedStateHandleProvider, managerProvider);
  }

  @Override
  public MessagePagingViewModel get() {
    // Providers are resolved left to right on every call. Each view model therefore gets whatever
    // SavedStateHandle the provider returns at that moment, not one fixed when the factory was
    // created.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get(), managerProvider.get());
  }

  public static MessagePagingViewModel newInstance(OfficialMessageRepository repository,
      SavedStateHandle savedStateHandle, ImChatManager manager) {
    return new MessagePagingViewModel(repository, savedStateHandle, manager);
  }
}
