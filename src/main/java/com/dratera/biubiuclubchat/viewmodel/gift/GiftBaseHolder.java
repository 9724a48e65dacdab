/*
 * Empty abstract class; it declares nothing and cannot be instantiated.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

public abstract class GiftBaseHolder {}
