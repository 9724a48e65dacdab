/*
 * Supplies the BillingClient by passing the application Context and a BillingConnectionManager to
 * BillingModule.provideBillingClient(). Its providers are typed, so get() needs no casts. The
 * static provideBillingClient() wraps the module call in Preconditions.checkNotNullFromProvides,
 * so a null result becomes a NullPointerException at injection time rather than at first use. The
 * factory caches nothing, so each get() asks the module again.
 */
package com.dratera.biubiuclubchat.di;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.dratera.biubiuclubchat.manager.BillingConnectionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BillingModule_ProvideBillingClientFactory implements Factory<BillingClient> {
  // The ApplicationContext qualifier recorded in the metadata belongs to this Context dependency.
  private final Provider<Context> contextProvider;

  private final Provider<BillingConnectionManager> billingManagerProvider;

  public BillingModule_ProvideBillingClientFactory(Provider<Context> contextProvider,
                                                   Provider<BillingConnectionManager> billingManagerProvider) {
    this.contextProvider = contextProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public BillingClient get() {
    return provideBillingClient(contextProvider.get(), billingManagerProvider.get());
  }

  public static BillingModule_ProvideBillingClientFactory create(
      Provider<Context> contextProvider, Provider<BillingConnectionManager> billingManagerProvider) {
    return new BillingModule_ProvideBillingClientFactory(contextProvider, billingManagerProvider);
  }

  public static BillingClient provideBillingClient(Context context,
                                         BillingConnectionManager billingManager) {
    // BillingModule.INSTANCE is the module's single object, so the call needs no module instance
    // from the graph.
    return Preconditions.checkNotNullFromProvides(BillingModule.INSTANCE.provideBillingClient(context, billingManager));
  }
}
