/*
 * Empty abstract class with no members, so it cannot be instantiated directly.
 */
package com.dratera.biubiuclubchat;

public abstract class BiuBaseMarker {
}
