/*
 * Connects an activity to Hilt. It creates the activity component manager lazily and runs member
 * injection once, when a context becomes available. It also supplies a view model factory backed
 * by that component. The constructor registers the context listener, so injection runs before code
 * placed after super.onCreate in a subclass. onCreate binds the SavedStateHandleHolder, and
 * onDestroy clears it.
 */
package com.dratera.biubiuclubchat.ui.activity.common;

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

public abstract class Hilt_WebViewActivity extends SuppressedBaseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Created at most once, by componentManager. It is volatile so that a thread that sees a
   * non-null value also sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject from running twice if the context-available callback fires again.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must be in this package. The listener has to be registered
   * here, before the activity receives its context.
   */
  Hilt_WebViewActivity() {
    super();
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Stays null when the application does not hold Hilt components, which is why onDestroy checks
   * it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private void restoreSavedStateHandle() {
    // The holder is used only when the application provides Hilt components.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Creation extras are set only when the holder reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Protected so that a subclass can supply its own manager; componentManager calls it at most
   * once.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so Hilt view models are built from the component and other
    // view models fall back to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The unlocked read avoids taking the lock after the first call, and
    // the re-check inside the lock stops two threads from both creating a manager.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant inject returns at once.
      injected = true;
      ((WebViewActivityInjector)generatedComponent()).injectWebViewActivity((WebViewActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    restoreSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
