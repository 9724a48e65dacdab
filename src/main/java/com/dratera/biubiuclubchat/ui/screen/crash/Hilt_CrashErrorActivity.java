/*
 * Base activity that lets Hilt inject CrashErrorActivity. Each constructor registers a
 * context-available listener, and that listener calls inject() when ComponentActivity dispatches
 * the callback. inject() asks componentManager() for the component, building the
 * ActivityComponentManager at most once, and hands the activity to CrashErrorActivityEntryPoint.
 * onCreate then takes a SavedStateHandleHolder from the same manager, and onDestroy clears it.
 */
package com.dratera.biubiuclubchat.ui.screen.crash;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Hilt 为 CrashErrorActivity 生成的基类，负责依赖注入
 */
public abstract class Hilt_CrashErrorActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Created lazily by componentManager(). It is volatile so that a thread reading a non-null value
   * also sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject(), so a repeated context-available callback does not inject the activity a
   * second time.
   */
  private boolean injected = false;

  Hilt_CrashErrorActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Both constructors register the listener, so injection happens whichever constructor the
    // subclass calls.
    registerInjectionListener();
  }

  Hilt_CrashErrorActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The holder is fetched only when the Application is a Hilt GeneratedComponentManager; otherwise
   * it stays null. An invalid holder is given this activity's default ViewModel creation extras
   * before it is used.
   */
  private void initSavedStateHandle() {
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
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked test skips the lock once the manager exists, and the
    // second test inside the lock stops two racing threads from both creating one.
    if (componentManagerInstance == null) {
      synchronized(componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so Hilt creates the view models it manages and all others fall
    // back to the default factory.
    return DefaultViewModelFactories.getActivityFactory(
                this,
                /*default=*/super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the entry point is called. unsafeCast only succeeds when this
      // object really is a CrashErrorActivity.
      injected = true;
      ((CrashErrorActivityEntryPoint) generatedComponent()).injectActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs first because it dispatches the context-available callback, so injection
    // is finished before the holder is initialised.
    super.onCreate(savedInstanceState);

    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The holder is null when initSavedStateHandle found no Hilt Application, and then there is
    // nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
