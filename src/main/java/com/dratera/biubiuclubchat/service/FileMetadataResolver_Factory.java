package com.dratera.biubiuclubchat.service;

import upload.FileMetadataResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FileMetadataResolver_Factory implements Factory<FileMetadataResolver> {
  @Override
  public FileMetadataResolver get() {
    return newInstance();
  }

  public static FileMetadataResolver newInstance() {
    return new FileMetadataResolver();
  }
}
