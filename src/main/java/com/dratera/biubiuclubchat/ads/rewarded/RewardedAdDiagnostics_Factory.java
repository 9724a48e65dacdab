package com.dratera.biubiuclubchat.ads.rewarded;

import com.dratera.biubiuclubchat.manager.KinesisLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton with no qualifier. get() wraps the KinesisLogger in a new instance on every call, so
 * sharing relies on component caching.
 */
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

  @Override
  public RewardedAdTelemetry get() {
    return newInstance(managerProvider.get());
  }

  public static RewardedAdTelemetry newInstance(KinesisLogger manager) {
    return new RewardedAdTelemetry(manager);
  }
}
