/*
 * Room access to the eod table: inserts rows holding JSON text, reads every row as observable
 * LiveData or a single row by id, and clears the table.
 */
package com.callabex.paymentapp.repository.localstorage.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.callabex.paymentapp.repository.localstorage.db.entities.EodTransItem

@Dao
interface EODDao {

    @Insert
    suspend fun insertEod(eodTransItem: EodTransItem);

    /**
     * This is not a suspend function, so callers must run it off the main thread.
     */
    @Query("DELETE FROM eod")
    fun deleteEodTransactions()

    @Query("SELECT * FROM eod")
    fun getAllEODTransItem(): LiveData<List<EodTransItem>>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM eod WHERE id = :id")
    suspend fun getEodTransItemsById(id: Int): EodTransItem?
}
