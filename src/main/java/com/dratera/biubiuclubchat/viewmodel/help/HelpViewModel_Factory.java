/*
 * Builds HelpViewModel objects for Dagger: the constructor or the static create stores two
 * providers, and each get() pulls a SavedStateHandle and a GlobalConfigManager from them and hands
 * both to newInstance, which calls the view model's constructor. Nothing is cached here, so each
 * get() yields a new view model, and newInstance can be called directly by code that already holds
 * both objects.
 */
package com.dratera.biubiuclubchat.viewmodel.help;

import androidx.lifecycle.SavedStateHandle;

import com.dratera.biubiuclubchat.manager.GlobalConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import help.HelpViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  private Provider<SavedStateHandle> savedStateHandleProvider;

  private Provider<GlobalConfigManager> managerProvider;

  public HelpViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalConfigManager> managerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public HelpViewModel get() {
    // Java evaluates arguments left to right, so the handle provider is queried before the config
    // manager provider; if either throws, no view model is built.
    return newInstance(savedStateHandleProvider.get(), managerProvider.get());
  }

  public static HelpViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalConfigManager> managerProvider) {
    return new HelpViewModel_Factory(savedStateHandleProvider, managerProvider);
  }

  public static HelpViewModel newInstance(SavedStateHandle savedStateHandle, GlobalConfigManager manager) {
    return new HelpViewModel(savedStateHandle, manager);
  }
}
