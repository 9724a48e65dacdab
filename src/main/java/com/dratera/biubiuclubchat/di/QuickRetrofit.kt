package com.dratera.biubiuclubchat.di

import javax.inject.Qualifier

/** 基于 QuickClient 的 Retrofit */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class QuickRetrofit
