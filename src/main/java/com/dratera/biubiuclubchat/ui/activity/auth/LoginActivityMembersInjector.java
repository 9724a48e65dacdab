/*
 * Static helper that writes the given GlobalConfigManager into a LoginActivity's coreConfigManager
 * field, replacing any earlier value without checking for null.
 */
package com.dratera.biubiuclubchat.ui.activity.auth;

import com.dratera.biubiuclubchat.manager.GlobalConfigManager;

import dagger.MembersInjector;

public abstract class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    public LoginActivityMembersInjector() {
    }

    public static void injectCoreConfigManager(LoginActivity instance, GlobalConfigManager coreConfigManager) {
        instance.coreConfigManager = coreConfigManager;
    }
}
