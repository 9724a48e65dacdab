/*
 * Dagger factory for MonitorManager that needs no inputs; get defers to newInstance, so each call
 * constructs a separate MonitorManager with its no-argument constructor.
 */
package com.dratera.biubiuclubchat.service;

import app.upload.MonitorManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UploadMonitorManager_Factory implements Factory<MonitorManager> {
  @Override
  public MonitorManager get() {
    return newInstance();
  }

  public static MonitorManager newInstance() {
    return new MonitorManager();
  }
}
