/*
 * Wraps FeedKeyModule.provide() as a Dagger Boolean factory. provide() calls it on every
 * invocation and get() boxes the result, so the value comes entirely from FeedKeyModule.
 */
package com.dratera.biubiuclubchat.viewmodel.activity;

import activity.feed.FeedKeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return FeedKeyModule.provide();
  }
}
