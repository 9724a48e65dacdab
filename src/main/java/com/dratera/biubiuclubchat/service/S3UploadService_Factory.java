package com.dratera.biubiuclubchat.service;

import android.content.Context;

import upload.AuthErrorDetector;
import upload.FileMetadataResolver;
import upload.S3UploadService;
import upload.TransferUtilityFactory;
import upload.UploadMonitorManager;

import com.dratera.biubiuclubchat.manager.ServerClock;
import com.dratera.biubiuclubchat.manager.StsTokenManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class S3UploadService_Factory implements Factory<S3UploadService> {
  private Provider contextProvider;

  private Provider accountManagerProvider;

  private Provider uploadMonitorManagerProvider;

  private Provider sessionManagerProvider;

  private Provider transferUtilityManagerProvider;

  private Provider authErrorDetectorProvider;

  private Provider fileMetadataResolverProvider;

  @Override
  public S3UploadService get() {
    // The raw providers return Object, so every value is cast. A provider that supplies another
    // type throws ClassCastException here rather than inside the constructor.
    return newInstance((Context) contextProvider.get(), (StsTokenManager) accountManagerProvider.get(), (UploadMonitorManager) uploadMonitorManagerProvider.get(), (ServerClock) sessionManagerProvider.get(), (TransferUtilityFactory) transferUtilityManagerProvider.get(), (AuthErrorDetector) authErrorDetectorProvider.get(), (FileMetadataResolver) fileMetadataResolverProvider.get());
  }

  /**
   * Static, so a caller can build a service without a factory instance. The parameters go to the
   * constructor in the same order.
   */
  public static S3UploadService newInstance(Context context, StsTokenManager accountManager,
      UploadMonitorManager uploadMonitorManager, ServerClock sessionManager,
      TransferUtilityFactory transferUtilityManager, AuthErrorDetector authErrorDetector,
      FileMetadataResolver fileMetadataResolver) {
    return new S3UploadService(context, accountManager, uploadMonitorManager, sessionManager, transferUtilityManager, authErrorDetector, fileMetadataResolver);
  }
}
