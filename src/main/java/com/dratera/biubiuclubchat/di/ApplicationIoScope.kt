/*
 * Qualifier marking the app-wide CoroutineScope that runs on Dispatchers.IO.
 */
package com.dratera.biubiuclubchat.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationIoScope
