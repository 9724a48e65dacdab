/*
 * Creates one Room database for the app and exposes its PurchaseDao, so purchase records go
 * through that shared instance.
 */
package com.dratera.biubiuclubchat.di

import android.content.Context
import androidx.room.Room
import com.dratera.biubiuclubchat.database.AppDatabase
import com.dratera.biubiuclubchat.database.PurchaseDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * The file name is fixed. Changing it makes Room open a new, empty file and leaves the old
     * data behind.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "chatapp_db")
            .build()

    /**
     * This binding is unscoped, so each injection calls purchaseDao() again on the same singleton
     * database.
     */
    @Provides
    fun providePurchaseDao(database: AppDatabase): PurchaseDao = database.purchaseDao()
}
