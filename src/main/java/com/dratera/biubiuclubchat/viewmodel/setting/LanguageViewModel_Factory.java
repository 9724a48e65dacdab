/*
 * Creates LanguageViewModel instances for Dagger from three providers: a LocaleSwitchManager, a
 * Context and an AnalyticsManager. The constructor and create only store the providers, and
 * nothing is resolved until get. get pulls one value from each provider in that order and passes
 * them to newInstance, so every get call yields a new view model. newInstance can also be called
 * directly with dependencies the caller already holds.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import android.content.Context;

import app.account.LanguageViewModel;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.manager.LocaleSwitchManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata records ApplicationContext, the qualifier attached to one of the injected
 * dependencies, so the binding graph must offer a matching qualified binding.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private Provider<LocaleSwitchManager> languageManagerProvider;

  private Provider<Context> contextProvider;

  private Provider<AnalyticsManager> sessionStoreProvider;

  public LanguageViewModel_Factory(Provider<LocaleSwitchManager> languageManagerProvider,
      Provider<Context> contextProvider, Provider<AnalyticsManager> sessionStoreProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.contextProvider = contextProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  public static LanguageViewModel_Factory create(
      Provider<LocaleSwitchManager> languageManagerProvider, Provider<Context> contextProvider,
      Provider<AnalyticsManager> sessionStoreProvider) {
    return new LanguageViewModel_Factory(languageManagerProvider, contextProvider, sessionStoreProvider);
  }

  @Override
  public LanguageViewModel get() {
    return newInstance(languageManagerProvider.get(), contextProvider.get(), sessionStoreProvider.get());
  }

  public static LanguageViewModel newInstance(LocaleSwitchManager languageManager, Context context,
      AnalyticsManager sessionStore) {
    return new LanguageViewModel(languageManager, context, sessionStore);
  }
}
