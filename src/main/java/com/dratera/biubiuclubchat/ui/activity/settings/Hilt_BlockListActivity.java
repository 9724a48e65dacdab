/*
 * Supplies Hilt setup for the BlockListActivity subclass beneath it. The constructor hooks a
 * one-time injection onto context availability. componentManager builds the
 * ActivityComponentManager on first use, and that component serves both injection and the default
 * view-model factory. Around onCreate and onDestroy the class acquires and then clears the
 * SavedStateHandleHolder.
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

public abstract class Hilt_BlockListActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile, because componentManager reads it outside the lock before deciding whether to create
   * it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flag ensuring members are injected at most once for this activity instance.
   */
  private boolean injected = false;

  /**
   * Only classes within this package can call this constructor; the listener it adds triggers
   * inject when the context becomes available.
   */
  Hilt_BlockListActivity() {
    super();
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_BlockListActivity.this.inject();
      }
    });
  }

  /**
   * Fills the holder only for an application implementing GeneratedComponentManager; in any other
   * case it remains null. An invalid holder first gets the activity's default creation extras.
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
   * Hook that componentManager invokes once, under componentLock, to build the manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the unlocked check keeps later calls cheap, and the locked check stops
   * two racing threads from each creating a manager.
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
   * Delegates to DefaultViewModelFactories, keeping the superclass factory for view models the
   * component does not provide.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Setting the flag before calling the injector makes any later or nested call a no-op. The cast
   * fails with ClassCastException if the component is not a BlockListActivity_GeneratedInjector.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BlockListActivity_GeneratedInjector) generatedComponent()).injectBlockListActivity(UnsafeCasts.<BlockListActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  /**
   * Clears the holder only if initSavedStateHandle set it.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
