/*
 * Stores purchase receipts in a local SQLite table whose primary key is receiptId. Each function
 * builds its own ReceiptDatabase, runs one query, insert or delete, and closes the helper through
 * use before returning. The table is created the first time the database is opened.
 */
package com.tv.playnowmedia.common.utils

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData

/** The device's store of purchase receipts, one row per receipt id. */
private class ReceiptDatabase(context: Context) :
    SQLiteOpenHelper(context.applicationContext, "receipts.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE receipts (receiptId TEXT PRIMARY KEY, contentId TEXT, userId TEXT," +
                    " productId TEXT, sku TEXT, type TEXT, platform TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}

/**
 * The sequence yields the same Cursor each time it advances. Each row must therefore be read
 * inside map before the next step, and toList must run inside use while the cursor is still open.
 * Rows come back in rowid order, and an empty table gives an empty list.
 */
fun queryAllReceipts(context: Context): List<ReceiptData> =
    ReceiptDatabase(context).use { helper ->
        helper.readableDatabase.query("receipts", null, null, null, null, null, "rowid").use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                ReceiptData(
                    it.getString(it.getColumnIndexOrThrow("contentId")),
                    it.getString(it.getColumnIndexOrThrow("receiptId")),
                    it.getString(it.getColumnIndexOrThrow("userId")),
                    it.getString(it.getColumnIndexOrThrow("productId")),
                    it.getString(it.getColumnIndexOrThrow("sku")),
                    it.getString(it.getColumnIndexOrThrow("type")),
                    it.getString(it.getColumnIndexOrThrow("platform"))
                )
            }.toList()
        }
    }

fun insertReceipt(context: Context, data: ReceiptData) {
    val values = ContentValues().apply {
        put("receiptId", data.receiptId)
        put("contentId", data.contentId)
        put("userId", data.userId)
        put("productId", data.productId)
        put("sku", data.sku)
        put("type", data.type)
        put("platform", data.platform)
    }
    ReceiptDatabase(context).use {
        // CONFLICT_REPLACE deletes any stored row with the same receiptId and then inserts the new
        // one. Saving a receipt twice leaves one row holding the latest values, and that row sorts
        // after rows saved earlier.
        it.writableDatabase.insertWithOnConflict("receipts", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}

fun deleteSVODReceipts(context: Context) {
    // Removes only rows whose type is exactly SVOD. The comparison is case-sensitive, so rows
    // typed svod are kept.
    ReceiptDatabase(context).use { it.writableDatabase.delete("receipts", "type = ?", arrayOf("SVOD")) }
}

fun deleteAllReceipts(context: Context) {
    ReceiptDatabase(context).use { it.writableDatabase.delete("receipts", null, null) }
}
