/*
 * Holds one boxed Integer seed, which is not a compile-time constant because it is boxed.
 */
package com.dratera.biubiuclubchat;

public abstract class BiuConstants {

    public static final Integer checksumSeed = 1721002429;
}
