/*
 * Dagger qualifier that separates one client binding from others of the same type.
 */
package com.dratera.biubiuclubchat.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class LongRunningClient
