/*
 * Hilt integration for the DeleteAccountActivity subclass over BaseActivity. A listener set in the
 * constructor runs a single member injection once the context is ready. The
 * ActivityComponentManager, built on demand, provides the component used for both that injection
 * and the default view-model factory. The SavedStateHandleHolder is taken in onCreate and cleared
 * in onDestroy when present.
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

public abstract class Hilt_DeleteAccountActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * The volatile modifier is what makes the double-checked creation in componentManager safe to
   * read without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Ensures the injector is invoked no more than once per activity instance.
   */
  private boolean injected = false;

  /**
   * Can only be extended from within this package. The context listener added here performs
   * injection when ComponentActivity makes its context available.
   */
  Hilt_DeleteAccountActivity() {
    super();
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_DeleteAccountActivity.this.inject();
      }
    });
  }

  /**
   * Leaves the holder null unless the Application implements GeneratedComponentManager. An invalid
   * holder is seeded with the activity's default view-model creation extras.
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
   * Builds the manager; componentManager calls it once, while holding componentLock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates the manager lazily; re-checking under the lock keeps it to one instance even under
   * concurrent first access.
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
   * View models from the activity component come from this factory; any others go to the
   * superclass factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * injected is set first, so later or re-entrant calls skip the injector. A component that is not
   * a DeleteAccountActivity_GeneratedInjector causes a ClassCastException at the cast.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeleteAccountActivity_GeneratedInjector) generatedComponent()).injectDeleteAccountActivity(UnsafeCasts.<DeleteAccountActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  /**
   * The holder is null when the application is not a GeneratedComponentManager, hence the check
   * before clear.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
