/*
 * Dagger factory with no dependencies: get delegates to newInstance, which calls the
 * S3KeyGenerator no-argument constructor, so every get call returns a fresh object.
 */
package com.dratera.biubiuclubchat.service;

import app.upload.S3KeyGenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FileMetadataResolver_Factory implements Factory<S3KeyGenerator> {
  @Override
  public S3KeyGenerator get() {
    return newInstance();
  }

  public static S3KeyGenerator newInstance() {
    return new S3KeyGenerator();
  }
}
