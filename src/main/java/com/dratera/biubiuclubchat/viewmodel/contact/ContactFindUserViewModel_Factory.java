/*
 * Produces ContactSearchViewModel instances for Dagger. Five providers are stored at construction,
 * and each get() takes one value from each and passes them to newInstance, which invokes the
 * ContactSearchViewModel constructor. Nothing is cached, so each get() builds a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.contact;

import android.content.Context;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.ContactRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.ui.contact.ContactSearchViewModel;

/**
 * The recorded ApplicationContext qualifier means the Context parameter is bound to Hilt's
 * application context, not an activity context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ContactFindUserViewModel_Factory implements Factory<ContactSearchViewModel> {
  /**
   * Context comes first here, matching the first parameter of the ContactSearchViewModel
   * constructor.
   */
  private Provider<Context> contextProvider;

  private Provider<ContactRepository> contactRepositoryProvider;

  private Provider<UserWalletRepository> userWalletRepositoryProvider;

  private Provider<UiEventManager> uiEventManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the providers as passed; none is checked for null, so a null provider fails only when
   * get() calls it.
   */
  public ContactFindUserViewModel_Factory(Provider<Context> contextProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.userWalletRepositoryProvider = userWalletRepositoryProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static ContactFindUserViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ContactFindUserViewModel_Factory(contextProvider, contactRepositoryProvider, userWalletRepositoryProvider, uiEventManagerProvider, analyticsManagerProvider);
  }

  @Override
  public ContactSearchViewModel get() {
    // Providers are called once each, in constructor order; an exception from any of them ends the
    // call before the view model is created.
    return newInstance(contextProvider.get(), contactRepositoryProvider.get(),
        userWalletRepositoryProvider.get(), uiEventManagerProvider.get(),
        analyticsManagerProvider.get());
  }

  /**
   * Static path for callers that already hold the five dependencies; it passes them straight
   * through without validation.
   */
  public static ContactSearchViewModel newInstance(Context context,
      ContactRepository contactRepository, UserWalletRepository userWalletRepository,
      UiEventManager uiEventManager, AnalyticsManager analyticsManager) {
    return new ContactSearchViewModel(context, contactRepository, userWalletRepository,
        uiEventManager, analyticsManager);
  }
}
