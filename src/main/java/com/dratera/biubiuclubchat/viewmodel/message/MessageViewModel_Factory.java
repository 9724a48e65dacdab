/*
 * Builds a ConversationListViewModel from three injected dependencies. Each get() pulls a
 * repository, a UI event manager and a logout use case from their providers and hands them, in
 * that order, to the static newInstance, which calls the constructor directly.
 */
package com.dratera.biubiuclubchat.viewmodel.message;

import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.ImRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import chat.ui.ConversationListViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessageViewModel_Factory implements Factory<ConversationListViewModel> {
  private Provider<ImRepository> repositoryProvider;

  private Provider<UiEventManager> managerProvider;

  private Provider<LogoutUseCase> useCaseProvider;

  public MessageViewModel_Factory(Provider<ImRepository> repositoryProvider,
      Provider<UiEventManager> managerProvider, Provider<LogoutUseCase> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ConversationListViewModel get() {
    // Each provider is asked again on every call, so whether two view models share these objects
    // depends on how the bindings behind the providers are scoped.
    return newInstance(repositoryProvider.get(), managerProvider.get(), useCaseProvider.get());
  }

  public static ConversationListViewModel newInstance(ImRepository repository,
      UiEventManager manager, LogoutUseCase useCase) {
    return new ConversationListViewModel(repository, manager, useCase);
  }
}
