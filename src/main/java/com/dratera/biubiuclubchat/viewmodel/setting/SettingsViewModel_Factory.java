/*
 * Produces LogoutViewModel objects for Dagger from a single LogoutUseCase provider. The
 * constructor stores the provider, and get resolves it at call time before handing the use case to
 * newInstance.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.LogoutViewModel;

import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsViewModel_Factory implements Factory<LogoutViewModel> {
  private Provider<LogoutUseCase> settingsUseCaseProvider;

  public SettingsViewModel_Factory(Provider<LogoutUseCase> settingsUseCaseProvider) {
    this.settingsUseCaseProvider = settingsUseCaseProvider;
  }

  public static SettingsViewModel_Factory create(Provider<LogoutUseCase> settingsUseCaseProvider) {
    return new SettingsViewModel_Factory(settingsUseCaseProvider);
  }

  @Override
  public LogoutViewModel get() {
    // The provider is queried on each get, so whether view models share one use case depends on
    // how its binding is scoped, not on this factory.
    return newInstance(settingsUseCaseProvider.get());
  }

  public static LogoutViewModel newInstance(LogoutUseCase settingsUseCase) {
    return new LogoutViewModel(settingsUseCase);
  }
}
