package com.dratera.biubiuclubchat.data.preferences;

import floatingwindow.FloatingWindowStore;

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
public final class FloatingWindowPreferences_Factory implements Factory<FloatingWindowStore> {
  // No dependencies: every call returns a new FloatingWindowStore, and this factory does not
  // keep a single instance.
  @Override
  public FloatingWindowStore get() {
    return newInstance();
  }

  public static FloatingWindowStore newInstance() {
    return new FloatingWindowStore();
  }
}
