/*
 * Assembles an UploadManager from seven dependencies for Dagger. The constructor or create stores
 * one provider per dependency; get asks each provider once, casts the results and passes them to
 * newInstance, which calls the UploadManager constructor in the same order. The factory keeps no
 * built instance, so every get call produces a new UploadManager, and whether its arguments are
 * new or shared depends on what each provider returns. The qualifier metadata marks the Context
 * argument as the application context.
 */
package com.dratera.biubiuclubchat.service;

import android.content.Context;

import app.upload.StsTokenChecker;
import app.upload.S3KeyGenerator;
import app.upload.UploadManager;
import app.upload.TransferUtilityProvider;
import app.upload.MonitorManager;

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
public final class S3UploadService_Factory implements Factory<UploadManager> {
  private Provider contextProvider;

  private Provider accountManagerProvider;

  private Provider uploadMonitorManagerProvider;

  private Provider sessionManagerProvider;

  private Provider transferUtilityManagerProvider;

  private Provider authErrorDetectorProvider;

  private Provider fileMetadataResolverProvider;

  public S3UploadService_Factory(Provider contextProvider, Provider accountManagerProvider,
      Provider uploadMonitorManagerProvider, Provider sessionManagerProvider,
      Provider transferUtilityManagerProvider, Provider authErrorDetectorProvider,
      Provider fileMetadataResolverProvider) {
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.uploadMonitorManagerProvider = uploadMonitorManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.transferUtilityManagerProvider = transferUtilityManagerProvider;
    this.authErrorDetectorProvider = authErrorDetectorProvider;
    this.fileMetadataResolverProvider = fileMetadataResolverProvider;
  }

  /**
   * Same as the constructor; the seven providers must be passed in the order the fields are
   * listed, since get reads them by position.
   */
  public static S3UploadService_Factory create(Provider contextProvider,
      Provider accountManagerProvider, Provider uploadMonitorManagerProvider,
      Provider sessionManagerProvider, Provider transferUtilityManagerProvider,
      Provider authErrorDetectorProvider, Provider fileMetadataResolverProvider) {
    return new S3UploadService_Factory(contextProvider, accountManagerProvider, uploadMonitorManagerProvider, sessionManagerProvider, transferUtilityManagerProvider, authErrorDetectorProvider, fileMetadataResolverProvider);
  }

  @Override
  public UploadManager get() {
    // Argument order must match the UploadManager constructor: Context, StsTokenManager,
    // MonitorManager, ServerClock, TransferUtilityProvider, StsTokenChecker, S3KeyGenerator; the
    // casts on the raw providers throw ClassCastException if a provider is wired to the wrong
    // type.
    return newInstance((Context) contextProvider.get(), (StsTokenManager) accountManagerProvider.get(), (MonitorManager) uploadMonitorManagerProvider.get(), (ServerClock) sessionManagerProvider.get(), (TransferUtilityProvider) transferUtilityManagerProvider.get(), (StsTokenChecker) authErrorDetectorProvider.get(), (S3KeyGenerator) fileMetadataResolverProvider.get());
  }

  public static UploadManager newInstance(Context context, StsTokenManager accountManager,
      MonitorManager uploadMonitorManager, ServerClock sessionManager,
      TransferUtilityProvider transferUtilityManager, StsTokenChecker authErrorDetector,
      S3KeyGenerator fileMetadataResolver) {
    return new UploadManager(context, accountManager, uploadMonitorManager, sessionManager, transferUtilityManager, authErrorDetector, fileMetadataResolver);
  }
}
