/*
 * Creates ContactListViewModel instances for Dagger from five providers, one of them the view
 * model's SavedStateHandle. The constructor stores the providers. Each get() draws one value from
 * each provider in the constructor's parameter order, and newInstance then calls the
 * ContactListViewModel constructor. Every get() makes a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.contact;

import androidx.lifecycle.SavedStateHandle;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.ui.contact.ContactListViewModel;

/**
 * The empty metadata marks the binding as unscoped, with no qualified parameters among the five.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactViewModel_Factory implements Factory<ContactListViewModel> {
  private Provider<UserWalletRepository> userWalletRepositoryProvider;

  private Provider<UiEventManager> uiEventManagerProvider;

  private Provider<RoomEntryManager> roomEntryManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * SavedStateHandle comes last, matching its position in the ContactListViewModel constructor;
   * under Hilt it is supplied per view model by the view model component.
   */
  private Provider<SavedStateHandle> savedStateHandleProvider;

  public ContactViewModel_Factory(Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<RoomEntryManager> roomEntryManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userWalletRepositoryProvider = userWalletRepositoryProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
    this.roomEntryManagerProvider = roomEntryManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ContactListViewModel get() {
    // An exception from any provider propagates and stops the call before the view model is
    // constructed.
    return newInstance(userWalletRepositoryProvider.get(), uiEventManagerProvider.get(),
        roomEntryManagerProvider.get(), analyticsManagerProvider.get(),
        savedStateHandleProvider.get());
  }

  public static ContactListViewModel newInstance(UserWalletRepository userWalletRepository,
      UiEventManager uiEventManager, RoomEntryManager roomEntryManager,
      AnalyticsManager analyticsManager, SavedStateHandle savedStateHandle) {
    return new ContactListViewModel(userWalletRepository, uiEventManager, roomEntryManager,
        analyticsManager, savedStateHandle);
  }
}
