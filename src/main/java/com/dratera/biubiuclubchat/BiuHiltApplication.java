/*
 * Application base that builds the singleton Dagger component through an
 * ApplicationComponentManager and injects itself once from onCreate. Both generatedComponent and
 * componentManager reach the same manager field. hiltInternalInject casts that component to
 * BiuApplicationEntryPoint and runs before Application.onCreate.
 */
package com.dratera.biubiuclubchat;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BiuHiltApplication extends Application implements GeneratedComponentManagerHolder {
	/**
	 * Set before injecting, so any later call to hiltInternalInject does nothing.
	 */
	private boolean injected = false;
	private final ApplicationComponentManager componentManager =
			new ApplicationComponentManager(new ComponentSupplier() {
				@Override
				public Object get() {
					// The component gets this Application as its context module.
					return DaggerBiuApplication_HiltComponents_SingletonC.builder()
							.applicationContextModule(new ApplicationContextModule(BiuHiltApplication.this))
							.build();
				}
			});

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	protected void hiltInternalInject() {
		if (!injected) {
			injected = true;
			((BiuApplicationEntryPoint) this.generatedComponent()).injectApplication(UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onCreate() {
		// Injecting first means injected fields are set before the base onCreate runs.
		hiltInternalInject();
		super.onCreate();
	}

	@Override
	public final ApplicationComponentManager componentManager() {
		return componentManager;
	}
}
