/*
 * Dagger factory for RewardedAdSdkInitializer, built from the application Context. Its Singleton
 * metadata lets the component keep one initializer, which every RewardedAdController3 shares.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TradPlusRewardedInitializer_Factory implements Factory<RewardedAdSdkInitializer> {
  private Provider<Context> contextProvider;

  // A public constructor alongside create(); both only store the provider and read nothing until
  // get().
  public TradPlusRewardedInitializer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TradPlusRewardedInitializer_Factory create(Provider<Context> contextProvider) {
    return new TradPlusRewardedInitializer_Factory(contextProvider);
  }

  @Override
  public RewardedAdSdkInitializer get() {
    // The Context comes from the ApplicationContext-qualified binding, so the cached initializer
    // holds the application rather than an activity.
    return newInstance(contextProvider.get());
  }

  public static RewardedAdSdkInitializer newInstance(Context context) {
    return new RewardedAdSdkInitializer(context);
  }
}
