package com.dratera.biubiuclubchat.data.preferences;

import floatingwindow.FloatingWindowPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FloatingWindowPreferences_Factory implements Factory<FloatingWindowPreferences> {
  // No dependencies: every call returns a new FloatingWindowPreferences, and this factory does not
  // keep a single instance.
  @Override
  public FloatingWindowPreferences get() {
    return newInstance();
  }

  public static FloatingWindowPreferences newInstance() {
    return new FloatingWindowPreferences();
  }
}
