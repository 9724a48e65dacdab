/*
 * Builds KinesisLogger for Dagger from the application Context, GlobalConfigManager, a
 * KinesisClientFactory and a CoroutineScope. create stores the four providers, and get resolves
 * them and passes them to newInstance, which calls the KinesisLogger constructor. The two
 * qualifiers in the metadata select the application Context and the ApplicationIoScope
 * CoroutineScope. The resulting KinesisLogger is in turn injected into GooglePayService and
 * PurchaseSyncManager by their factories.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
})
@DaggerGenerated
public final class KinesisLogManager_Factory implements Factory<KinesisLogger> {
  private final Provider<Context> contextProvider;

  private final Provider<GlobalConfigManager> coreConfigManagerProvider;

  private final Provider<KinesisClientFactory> clientFactoryProvider;

  // Bound with the ApplicationIoScope qualifier, unlike the ApplicationMainScope used for
  // PublicChatManager and PurchaseSyncManager.
  private final Provider<CoroutineScope> scopeProvider;

  public KinesisLogManager_Factory(Provider<Context> contextProvider,
      Provider<GlobalConfigManager> coreConfigManagerProvider,
      Provider<KinesisClientFactory> clientFactoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.coreConfigManagerProvider = coreConfigManagerProvider;
    this.clientFactoryProvider = clientFactoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public KinesisLogger get() {
    // The arguments are obtained left to right: context, config manager, client factory, then the scope.
    // The client factory binding is unscoped, so each get() receives a new one.
    return newInstance(contextProvider.get(), coreConfigManagerProvider.get(), clientFactoryProvider.get(), scopeProvider.get());
  }

  // Nothing is resolved here; the providers are kept until get.
  public static KinesisLogManager_Factory create(Provider<Context> contextProvider,
      Provider<GlobalConfigManager> coreConfigManagerProvider,
      Provider<KinesisClientFactory> clientFactoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new KinesisLogManager_Factory(contextProvider, coreConfigManagerProvider, clientFactoryProvider, scopeProvider);
  }

  // Skips all provider lookups; the constructor receives the arguments in the order given.
  public static KinesisLogger newInstance(Context context,
      GlobalConfigManager coreConfigManager, KinesisClientFactory clientFactory,
      CoroutineScope scope) {
    return new KinesisLogger(context, coreConfigManager, clientFactory, scope);
  }
}
