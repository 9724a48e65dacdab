package com.dratera.biubiuclubchat.service;

import upload.UploadMonitorManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UploadMonitorManager_Factory implements Factory<UploadMonitorManager> {
  @Override
  public UploadMonitorManager get() {
    return newInstance();
  }

  public static UploadMonitorManager newInstance() {
    return new UploadMonitorManager();
  }
}
