package com.dratera.biubiuclubchat;

import messaging.BiuFirebaseMessagingComponent;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ServiceScoped
public abstract class BiuApplication_HiltComponents$ServiceC
    implements
        BiuFirebaseMessagingComponent,
        ServiceComponent,
        GeneratedComponent {
}
