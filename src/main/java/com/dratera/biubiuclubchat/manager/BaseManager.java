/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.dratera.biubiuclubchat.manager;

public abstract class BaseManager {
}
