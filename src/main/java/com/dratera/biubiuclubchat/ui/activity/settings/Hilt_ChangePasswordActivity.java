/*
 * Hilt support for the ChangePasswordActivity subclass, extending BaseActivity. Construction
 * registers a listener that injects members exactly once after the context is available. The
 * ActivityComponentManager is created lazily and thread-safely, and its component drives injection
 * and the default view-model factory. onCreate fetches the SavedStateHandleHolder and onDestroy
 * clears it, provided the application supplied one.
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

public abstract class Hilt_ChangePasswordActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile to make the unlocked read in componentManager see a completely constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Becomes true on the first inject call and then blocks any further injection.
   */
  private boolean injected = false;

  /**
   * Package-private constructor; adding the listener here guarantees injection happens during the
   * first onCreate rather than needing an explicit call.
   */
  Hilt_ChangePasswordActivity() {
    super();
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ChangePasswordActivity.this.inject();
      }
    });
  }

  /**
   * Does nothing unless getApplication() is a GeneratedComponentManager, so the holder can stay
   * null. If the holder is invalid, the activity's default view-model creation extras are set on
   * it.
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
   * Protected so a subclass can substitute its own manager; it is called only from within the
   * lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The second null check inside the synchronized block prevents a duplicate manager when two
   * threads pass the first check together.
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
   * Combines the component's view-model bindings with the superclass factory, which still serves
   * any other view model.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag changes before the injector runs, so re-entry does not inject twice. If the component
   * does not implement ChangePasswordActivity_GeneratedInjector, the cast throws
   * ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ChangePasswordActivity_GeneratedInjector) generatedComponent()).injectChangePasswordActivity(UnsafeCasts.<ChangePasswordActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  /**
   * Clears the holder only after super.onDestroy, and only when it was set in onCreate.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
