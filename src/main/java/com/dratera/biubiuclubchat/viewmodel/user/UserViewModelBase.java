/*
 * Abstract class that declares no members; only subclasses could be instantiated.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

public abstract class UserViewModelBase {}
