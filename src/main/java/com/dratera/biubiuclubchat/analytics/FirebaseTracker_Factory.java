package com.dratera.biubiuclubchat.analytics;

import android.content.Context;

import analytics.FirebaseTracker;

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
public final class FirebaseTracker_Factory implements Factory<FirebaseTracker> {
  private Provider<Context> contextProvider;

  @Override
  public FirebaseTracker get() {
    return newInstance(contextProvider.get());
  }

  public static FirebaseTracker newInstance(Context context) {
    return new FirebaseTracker(context);
  }
}
