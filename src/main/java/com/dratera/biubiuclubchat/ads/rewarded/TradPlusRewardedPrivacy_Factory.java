/*
 * Dagger factory for RewardedAdPrivacyManager, built from the application Context. Unlike the
 * initializer and consent-store factories, its scope metadata is empty, so each get() produces a
 * new manager. The activity's privacy field and each controller can therefore receive separate
 * instances.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TradPlusRewardedPrivacy_Factory implements Factory<RewardedAdPrivacyManager> {
  private Provider<Context> contextProvider;

  public TradPlusRewardedPrivacy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TradPlusRewardedPrivacy_Factory create(Provider<Context> contextProvider) {
    return new TradPlusRewardedPrivacy_Factory(contextProvider);
  }

  @Override
  public RewardedAdPrivacyManager get() {
    // The application Context is read on each call and is itself shared; only the manager is new.
    return newInstance(contextProvider.get());
  }

  public static RewardedAdPrivacyManager newInstance(Context context) {
    return new RewardedAdPrivacyManager(context);
  }
}
