/*
 * Builds this package's UploadManager from an application Context, an app.upload.UploadManager, a
 * KinesisLogger and a coroutine scope. get() resolves the four providers in field order and
 * forwards them to newInstance, which calls the constructor in that same order. Nothing is cached,
 * so each call creates a new object.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Context is the application Context, and the CoroutineScope is the ApplicationMainScope binding.
 * These must match the qualifiers on the UploadManager constructor.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationMainScope"
})
@DaggerGenerated
public final class UploadManager_Factory implements Factory<UploadManager> {
  private final Provider<Context> contextProvider;

  // This type is written with its full package because the simple name UploadManager in this file
  // means the class being built; the two are different types.
  private final Provider<app.upload.UploadManager> s3UploadServiceProvider;

  // Supplies the KinesisLogger that goes in as the third constructor argument.
  private final Provider<KinesisLogger> logManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public UploadManager_Factory(Provider<Context> contextProvider,
      Provider<app.upload.UploadManager> s3UploadServiceProvider,
      Provider<KinesisLogger> logManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.s3UploadServiceProvider = s3UploadServiceProvider;
    this.logManagerProvider = logManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UploadManager get() {
    return newInstance(contextProvider.get(), s3UploadServiceProvider.get(), logManagerProvider.get(), scopeProvider.get());
  }

  public static UploadManager_Factory create(Provider<Context> contextProvider,
      Provider<app.upload.UploadManager> s3UploadServiceProvider,
      Provider<KinesisLogger> logManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new UploadManager_Factory(contextProvider, s3UploadServiceProvider, logManagerProvider, scopeProvider);
  }

  // Lets callers build from ready instances. get() delegates here, so the argument order must stay
  // aligned with the fields and with the UploadManager constructor.
  public static UploadManager newInstance(Context context,
      app.upload.UploadManager s3UploadService, KinesisLogger kinesisLogger, CoroutineScope scope) {
    return new UploadManager(context, s3UploadService, kinesisLogger, scope);
  }
}
