/*
 * A row of the eod table holding one JSON string; id stays null until insert, so that Room
 * generates the key.
 */
package com.callabex.paymentapp.repository.localstorage.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "eod")
data class EodTransItem(
    @ColumnInfo(name = "eodJson") var eodJson: String? = "",
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") var id: Int? = null
)
