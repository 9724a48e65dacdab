package com.dratera.biubiuclubchat.di

import javax.inject.Qualifier

/** QuickClient 的 OkHttpClient 限定符 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class QuickClient
