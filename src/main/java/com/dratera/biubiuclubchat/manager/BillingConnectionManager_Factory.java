/*
 * Builds BillingConnectionManager objects from a BillingClient provider and the main application
 * CoroutineScope. The scope is fetched in get(), but the BillingClient is not. It is wrapped in a
 * Lazy, so the client is first created only when the manager asks for it.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import com.android.billingclient.api.BillingClient;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class BillingConnectionManager_Factory implements Factory<BillingConnectionManager> {
  private final Provider<BillingClient> billingClientProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public BillingConnectionManager_Factory(Provider<BillingClient> billingClientProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.billingClientProvider = billingClientProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public BillingConnectionManager get() {
    // DoubleCheck.lazy calls the provider only on the first Lazy.get() and returns that cached
    // client afterwards, so one manager always sees the same BillingClient. Each get() here still
    // makes a fresh Lazy.
    return newInstance(DoubleCheck.lazy(billingClientProvider), scopeProvider.get());
  }

  public static BillingConnectionManager_Factory create(Provider<BillingClient> billingClientProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new BillingConnectionManager_Factory(billingClientProvider, scopeProvider);
  }

  public static BillingConnectionManager newInstance(Lazy<BillingClient> billingClient,
      CoroutineScope scope) {
    return new BillingConnectionManager(billingClient, scope);
  }
}
