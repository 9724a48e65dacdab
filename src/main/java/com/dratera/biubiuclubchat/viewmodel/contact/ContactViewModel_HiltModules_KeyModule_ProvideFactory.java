package com.dratera.biubiuclubchat.viewmodel.contact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.ui.contact.ContactKeyModule2;

/**
 * This Boolean is bound under Hilt's view model key-set qualifier. Its value comes from
 * ContactKeyModule2 and is boxed by get().
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ContactViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ContactKeyModule2.provide();
  }
}
