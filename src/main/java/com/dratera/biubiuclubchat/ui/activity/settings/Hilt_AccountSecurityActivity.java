/*
 * Hilt base layer for the AccountSecurityActivity subclass, sitting on BaseActivity. A listener
 * added in the constructor injects members a single time once a context exists. A lazily created
 * ActivityComponentManager provides the component used for that injection and for the default
 * view-model factory. The lifecycle overrides obtain a SavedStateHandleHolder after onCreate and
 * clear it after onDestroy.
 */
package com.dratera.biubiuclubchat.ui.activity.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountSecurityActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Read without the lock on the fast path, so it must be volatile for the double-checked creation
   * to be sound.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Makes inject idempotent: once true, later calls return without touching the component.
   */
  private boolean injected = false;

  /**
   * Registering the listener during construction ensures it fires when ComponentActivity's
   * onCreate dispatches context availability.
   */
  Hilt_AccountSecurityActivity() {
    super();
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AccountSecurityActivity.this.inject();
      }
    });
  }

  /**
   * Skipped unless the Application implements GeneratedComponentManager, which leaves the holder
   * null. When the holder reports itself invalid, it receives this activity's default view-model
   * creation extras.
   */
  private void initSavedStateHandle() {
    if (this.getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Subclasses may override this to supply another manager; it runs at most once, inside the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Checks for null twice, before and after taking componentLock, so concurrent first calls build
   * only one manager.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Returns a factory that first consults the activity component for view models and otherwise
   * delegates to the superclass factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Because injected flips to true before the cast and call, a second context-available event
   * cannot inject again. A component lacking AccountSecurityActivity_GeneratedInjector would fail
   * the cast.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AccountSecurityActivity_GeneratedInjector) generatedComponent()).injectAccountSecurityActivity(UnsafeCasts.<AccountSecurityActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  /**
   * The null check covers activities whose application is not a GeneratedComponentManager.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
