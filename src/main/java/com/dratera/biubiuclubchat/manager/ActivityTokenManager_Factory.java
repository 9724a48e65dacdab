/*
 * Supplies ActivityTokenManager instances for the dependency graph. get() pulls one value from
 * each of six providers and passes them, in a fixed order, to newInstance, which calls the
 * ActivityTokenManager constructor. The scope metadata records a singleton scope, and the
 * qualifier metadata ties the Context to the application context and the CoroutineScope to the
 * main application scope. The factory keeps no built object, so each get() makes a new one.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.repository.InvitationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationMainScope"
})
@DaggerGenerated
public final class ActivityTokenManager_Factory implements Factory<ActivityTokenManager> {
  private final Provider<Context> contextProvider;

  private final Provider<InvitationRepository> invitationRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InviteCodeManager> inviteCodeManagerProvider;

  private final Provider<GlobalConfigManager> coreConfigManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  // This signature takes the GlobalConfigManager provider before the InviteCodeManager provider,
  // the reverse of the field order above. Callers must follow the signature. Both are Providers
  // with different type arguments, so swapping them fails to compile rather than misrouting a
  // dependency.
  public ActivityTokenManager_Factory(Provider<Context> contextProvider,
      Provider<InvitationRepository> invitationRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GlobalConfigManager> coreConfigManagerProvider,
      Provider<InviteCodeManager> inviteCodeManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.invitationRepositoryProvider = invitationRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.coreConfigManagerProvider = coreConfigManagerProvider;
    this.inviteCodeManagerProvider = inviteCodeManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ActivityTokenManager get() {
    // Every provider is asked once per call, in argument order, and a provider that throws stops
    // construction before the constructor runs.
    return newInstance(contextProvider.get(), invitationRepositoryProvider.get(), analyticsManagerProvider.get(), coreConfigManagerProvider.get(), inviteCodeManagerProvider.get(), scopeProvider.get());
  }

  public static ActivityTokenManager_Factory create(Provider<Context> contextProvider,
      Provider<InvitationRepository> invitationRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GlobalConfigManager> coreConfigManagerProvider,
      Provider<InviteCodeManager> inviteCodeManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ActivityTokenManager_Factory(contextProvider, invitationRepositoryProvider, analyticsManagerProvider, coreConfigManagerProvider, inviteCodeManagerProvider, scopeProvider);
  }

  public static ActivityTokenManager newInstance(Context context,
      InvitationRepository invitationRepository, AnalyticsManager analyticsManager,
      GlobalConfigManager coreConfigManager, InviteCodeManager inviteCodeManager,
      CoroutineScope scope) {
    return new ActivityTokenManager(context, invitationRepository, analyticsManager, coreConfigManager, inviteCodeManager, scope);
  }
}
