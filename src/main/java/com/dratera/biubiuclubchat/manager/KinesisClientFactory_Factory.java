/*
 * Builds KinesisClientFactory for Dagger from the application Context. The empty @ScopeMetadata
 * marks the binding as unscoped, so every request through get resolves the Context again and
 * constructs a separate KinesisClientFactory. create only stores the Context provider.
 */
package com.dratera.biubiuclubchat.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class KinesisClientFactory_Factory implements Factory<KinesisClientFactory> {
  private final Provider<Context> contextProvider;

  public KinesisClientFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KinesisClientFactory get() {
    return newInstance(contextProvider.get());
  }

  public static KinesisClientFactory_Factory create(Provider<Context> contextProvider) {
    return new KinesisClientFactory_Factory(contextProvider);
  }

  public static KinesisClientFactory newInstance(Context context) {
    return new KinesisClientFactory(context);
  }
}
