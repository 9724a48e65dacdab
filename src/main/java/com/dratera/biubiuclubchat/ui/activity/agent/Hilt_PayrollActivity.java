/*
 * Base for PayrollActivity that adds Hilt injection on top of SuppressedBaseActivity. Injection is
 * triggered by a context listener registered in the constructor; after super.onCreate the activity
 * fetches its SavedStateHandleHolder, and onDestroy clears it after the superclass finishes. The
 * ActivityComponentManager is built once on demand and reused, and the default view-model factory
 * is Hilt's activity factory with the superclass factory as its delegate.
 */
package com.dratera.biubiuclubchat.ui.activity.agent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dratera.biubiuclubchat.ui.activity.base.SuppressedBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PayrollActivity extends SuppressedBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  Hilt_PayrollActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // The listener runs when androidx ComponentActivity signals the context at the start of its
    // onCreate, so fields are injected during super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    // With an application that is not a GeneratedComponentManager no holder is fetched, leaving
    // the field null for the check in onDestroy.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Guarded by the flag so a second call does nothing; the cast to PayrollActivity is unchecked
    // and relies on this object being that subclass.
    if (!injected) {
      injected = true;
      ((PayrollEntryPoint) generatedComponent()).injectPayroll(UnsafeCasts.<PayrollActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Volatile field plus a second null check under componentLock means at most one manager is
    // created even with concurrent first calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
