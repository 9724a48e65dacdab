/*
 * Constructs GiftWallViewModel from a UserWalletRepository, a UiEventManager and a
 * SavedStateHandle. get() resolves the three stored providers and forwards them to newInstance,
 * which builds a fresh view model on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

import androidx.lifecycle.SavedStateHandle;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GiftWallViewModel_Factory implements Factory<GiftWallViewModel> {
  private final Provider<UserWalletRepository> dataProvider;

  private final Provider<UiEventManager> managerProvider;

  /**
   * Supplies the androidx SavedStateHandle, which is handed to the view model as its last
   * constructor argument.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public GiftWallViewModel_Factory(Provider<UserWalletRepository> dataProvider,
      Provider<UiEventManager> managerProvider, Provider<SavedStateHandle> savedStateProvider) {
    this.dataProvider = dataProvider;
    this.managerProvider = managerProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public GiftWallViewModel get() {
    return newInstance(dataProvider.get(), managerProvider.get(), savedStateProvider.get());
  }

  /**
   * Direct entry point for callers that already hold a SavedStateHandle and the two other
   * dependencies.
   */
  public static GiftWallViewModel newInstance(UserWalletRepository data, UiEventManager manager,
      SavedStateHandle savedState) {
    return new GiftWallViewModel(data, manager, savedState);
  }
}
