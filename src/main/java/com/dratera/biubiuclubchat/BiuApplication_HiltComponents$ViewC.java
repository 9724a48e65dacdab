package com.dratera.biubiuclubchat;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * View-level component, a child of ActivityC. It has no modules, so views injected here see
 * activity bindings but not fragment ones.
 */
@Subcomponent
@ViewScoped
public abstract class BiuApplication_HiltComponents$ViewC
    implements
        ViewComponent,
        GeneratedComponent {
}
