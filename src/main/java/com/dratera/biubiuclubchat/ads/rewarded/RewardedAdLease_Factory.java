/*
 * Dagger factory for RewardedAdLease with no dependencies. The Singleton metadata lets the
 * component cache one lease, and that sharing is what makes its flag exclusive across controllers.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RewardedAdLease_Factory implements Factory<RewardedAdLease> {
  @Override
  public RewardedAdLease get() {
    return newInstance();
  }

  public static RewardedAdLease newInstance() {
    return new RewardedAdLease();
  }
}
