/*
 * Dagger factory for PrivacyChoiceStore, built from the application Context. Its Singleton
 * metadata lets one store be shared by the activity's consents field and by every controller that
 * receives it.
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
public final class RewardedAdConsentStore_Factory implements Factory<PrivacyChoiceStore> {
  private Provider<Context> contextProvider;

  public RewardedAdConsentStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RewardedAdConsentStore_Factory create(Provider<Context> contextProvider) {
    return new RewardedAdConsentStore_Factory(contextProvider);
  }

  @Override
  public PrivacyChoiceStore get() {
    // The Context comes from the ApplicationContext-qualified binding, so the long-lived store is
    // tied to the application rather than to an activity.
    return newInstance(contextProvider.get());
  }

  public static PrivacyChoiceStore newInstance(Context context) {
    return new PrivacyChoiceStore(context);
  }
}
