package com.dratera.biubiuclubchat;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-level component, a child of ActivityC, so it sees all activity, retained and singleton
 * bindings. Its view-builder entry point lets views inside a fragment get ViewWithFragmentC.
 */
@Subcomponent(
    modules = AppFragmentModule.class
)
@FragmentScoped
public abstract class BiuApplication_HiltComponents$FragmentC
    implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {
}
