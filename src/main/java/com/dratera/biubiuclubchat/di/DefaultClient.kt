/*
 * Dagger qualifier; the provider and the injection point must both carry it.
 */
package com.dratera.biubiuclubchat.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultClient
