/*
 * Base for PayrollSettingsActivity that brings Hilt to a SuppressedBaseActivity subclass. The
 * constructor's context listener calls inject, onCreate pulls a SavedStateHandleHolder from the
 * component manager, and onDestroy clears that holder after the superclass teardown. The component
 * manager is built lazily once and shared, and view models resolve through Hilt's activity factory
 * wrapping the superclass default factory.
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

public abstract class Hilt_PayrollSettingsActivity extends SuppressedBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  Hilt_PayrollSettingsActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // ComponentActivity fires this at the start of its onCreate, so injection is done within
    // super.onCreate and before initSavedStateHandle.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    // Only a GeneratedComponentManager application yields a holder; otherwise the field stays null
    // and onDestroy skips it.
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
    // Setting the flag before injecting ensures a second call does nothing; unsafeCast passes this
    // as PayrollSettingsActivity without a checked cast.
    if (!injected) {
      injected = true;
      ((PayrollSettingsEntryPoint) generatedComponent()).injectPayrollSettings(UnsafeCasts.<PayrollSettingsActivity>unsafeCast(this));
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
    // Double-checked locking: volatile lets readers see a finished manager without the lock, and
    // the inner check keeps creation to one instance.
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
