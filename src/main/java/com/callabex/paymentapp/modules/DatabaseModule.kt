package com.callabex.paymentapp.modules

import android.app.Application

import androidx.room.Room

import com.callabex.paymentapp.repository.localstorage.db.dao.EODDao
import com.callabex.paymentapp.repository.localstorage.db.database.PeachDB

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Restricting the instance creation of the database class to be a singleton
 * => to have one instance of the database class. This module will make the database class available to the Dagger graph
 */
@Module
object DatabaseModule {
    /**
     * fallbackToDestructiveMigration drops and recreates the tables when the schema version
     * changes without a migration, so stored EOD items are lost. Main-thread queries are not
     * enabled.
     */
    @Provides
    @Singleton
    /**
     * Function responsible for providing databse object
     * application: Application - Used to get application context for databse class
     */
    fun providePeachDB(
        application: Application
    ) : PeachDB{
        // Creating Database object for EodTransItem
        return Room.databaseBuilder(
            application,
            PeachDB::class.java,
            "peach_db"
        ).fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Scoped as a singleton and taken from the single PeachDB, so every consumer shares one DAO.
     */
    @Provides
    @Singleton
    /**
     * Function responsible for providing Eod dao to access EodTransItem
     * peachDB: PeachDB - Object of the databse created using room
     */
    fun provideEODDao(peachDB: PeachDB): EODDao {
        // Getting Eod dao to access EodTransItem
        return peachDB.eodDao()
    }
}
