/*
 * Dagger factory for the Singleton RewardedAdTelemetry, which takes the logger as its only
 * dependency; every RewardedAdController3 receives this one instance.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import com.dratera.biubiuclubchat.manager.KinesisLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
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
public final class RewardedAdDiagnostics_Factory implements Factory<RewardedAdTelemetry> {
  private Provider<KinesisLogger> managerProvider;

  // Unlike RewardedAdAssets_Factory's constructor, this one is public, so the factory can be built
  // directly as well as through create().
  public RewardedAdDiagnostics_Factory(Provider<KinesisLogger> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public RewardedAdTelemetry get() {
    return newInstance(managerProvider.get());
  }

  public static RewardedAdDiagnostics_Factory create(Provider<KinesisLogger> managerProvider) {
    return new RewardedAdDiagnostics_Factory(managerProvider);
  }

  // Lets a caller that already holds a logger build telemetry without a provider.
  public static RewardedAdTelemetry newInstance(KinesisLogger manager) {
    return new RewardedAdTelemetry(manager);
  }
}
