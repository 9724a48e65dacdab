/*
 * Dagger factory producing RewardedAdChangeTracker with no dependencies. The Singleton metadata
 * lets the component cache one tracker, which every controller built by
 * RewardedAdRuntimeFactory_Factory receives as its refreshStore.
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
public final class RewardedAdTaskRefreshStore_Factory implements Factory<RewardedAdChangeTracker> {
  @Override
  public RewardedAdChangeTracker get() {
    return newInstance();
  }

  public static RewardedAdChangeTracker newInstance() {
    return new RewardedAdChangeTracker();
  }
}
