/*
 * Creates a FirebaseAnalyticsTracker from an Android Context obtained through a provider,
 * constructing a new tracker on each get().
 */
package com.dratera.biubiuclubchat.analytics;

import android.content.Context;

import app.analytics.FirebaseAnalyticsTracker;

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
    "rawtypes"
})
public final class FirebaseTracker_Factory implements Factory<FirebaseAnalyticsTracker> {
  // Per the qualifier metadata, this Context is the binding tagged ApplicationContext, so it is
  // the application-wide context rather than one tied to a single Activity.
  private Provider<Context> contextProvider;

  public FirebaseTracker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FirebaseTracker_Factory create(Provider<Context> contextProvider) {
    return new FirebaseTracker_Factory(contextProvider);
  }

  @Override
  public FirebaseAnalyticsTracker get() {
    return newInstance(contextProvider.get());
  }

  // Static path that skips the provider, for callers that already hold a Context.
  public static FirebaseAnalyticsTracker newInstance(Context context) {
    return new FirebaseAnalyticsTracker(context);
  }
}
