/*
 * Dagger qualifier; a binding matches only where this same annotation appears.
 */
package com.dratera.biubiuclubchat.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultRetrofit
