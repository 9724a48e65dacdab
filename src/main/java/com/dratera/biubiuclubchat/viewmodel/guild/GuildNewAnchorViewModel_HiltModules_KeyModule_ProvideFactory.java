/*
 * Supplies the KeySet-qualified boolean for the GuildNewAnchor view model entry. get boxes the
 * result of provide, which forwards to GuildNewAnchorViewModel_HiltModules_KeyModule.isEnabled.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GuildNewAnchorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static boolean provide() {
        return GuildNewAnchorViewModel_HiltModules_KeyModule.isEnabled();
    }
}
