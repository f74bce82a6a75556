/*
 * Room database whose only table is eod, reached through eodDao; the schema is version 1 and is
 * not exported to a file.
 */
package com.callabex.paymentapp.repository.localstorage.db.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.callabex.paymentapp.repository.localstorage.db.dao.EODDao
import com.callabex.paymentapp.repository.localstorage.db.entities.EodTransItem

@Database(entities = [EodTransItem::class], version = 1,exportSchema = false)
abstract class PeachDB : RoomDatabase() {
    abstract fun eodDao(): EODDao
}
