/*
 * Checks the receipt store kept by DatabaseUtils and the rule for offering a restore button. That
 * rule compares stored receipts with the subscription and rentals the server reported in Global.
 * Receipts are inserted, listed and deleted by type; the restore check then flips as the server
 * data and the app's supported models change. @Before empties the database and those Global fields
 * so that each test starts clean.
 */
package com.tv.playnowmedia.common.utils

import org.robolectric.RuntimeEnvironment
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.subscription.PurchasedSubData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseUtilsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * ReceiptData fields are positional. The SVOD receipts leave the first field empty, and the
     * rental carries "v1" there, which the restore check matches against rental contentIds below.
     */
    private val monthly = ReceiptData("", "r1", "u1", "monthly", "monthly", "SVOD", "ANDROID")
    private val yearly = ReceiptData("", "r2", "u1", "yearly", "yearly", "SVOD", "ANDROID")
    private val rental = ReceiptData("v1", "r3", "u1", "tier1", "tier1", "TVOD", "ANDROID")

    @Before
    fun reset() {
        Global.isSVODSupportedByApp = true
        Global.isTVODSupportedByApp = true
        Global.subscriptionFromAuth = null
        Global.tvodPurchasesFromAuth = null
        Global.configInfoData = null
        DatabaseUtils.deleteAllReceiptDatabase(context)
    }

    @Test
    fun receiptsAreStoredAndSvodOnesDeleted() {
        // After inserting monthly, rental, monthly, the store holds a single monthly row listed
        // after the rental, so a repeated receipt adds no second row.
        listOf(monthly, rental, monthly).forEach { DatabaseUtils.insertReceiptInDatabase(context, it) }
        assertEquals(listOf(rental, monthly), DatabaseUtils.getAllReceiptsFromDatabase(context))
        DatabaseUtils.deleteAllSVODDatabase(context)
        assertEquals(listOf(rental), DatabaseUtils.getAllReceiptsFromDatabase(context))
        DatabaseUtils.deleteAllReceiptDatabase(context)
        assertTrue(DatabaseUtils.getAllReceiptsFromDatabase(context).isEmpty())
    }

    @Test
    fun restoreIsOfferedOnlyForReceiptsTheServerDoesNotKnow() {
        // With an empty store there is nothing to restore.
        assertFalse(DatabaseUtils.isRestoreCTAShouldEnabled(context))
        DatabaseUtils.insertReceiptInDatabase(context, monthly)
        assertTrue(DatabaseUtils.isRestoreCTAShouldEnabled(context))
        // Once the server reports sku monthly, the stored monthly receipt counts as known. After
        // yearly is added and the server reports yearly instead, the monthly receipt is unmatched
        // again, so restore is offered.
        Global.subscriptionFromAuth = PurchasedSubData(id = 7, sku = "monthly")
        assertFalse(DatabaseUtils.isRestoreCTAShouldEnabled(context))
        DatabaseUtils.insertReceiptInDatabase(context, yearly)
        Global.subscriptionFromAuth = PurchasedSubData(id = 7, sku = "yearly")
        assertTrue(DatabaseUtils.isRestoreCTAShouldEnabled(context))

        DatabaseUtils.deleteAllSVODDatabase(context)
        DatabaseUtils.insertReceiptInDatabase(context, rental)
        // With only the rental stored and tvodPurchasesFromAuth null, restore stays off. An empty
        // list, or one without v1, turns it on, and a list holding v1 turns it off, so null and
        // empty behave differently.
        assertFalse(DatabaseUtils.isRestoreCTAShouldEnabled(context))
        Global.tvodPurchasesFromAuth = emptyList()
        assertTrue(DatabaseUtils.isRestoreCTAShouldEnabled(context))
        Global.tvodPurchasesFromAuth = listOf(PurchasedSubData(contentId = "v1"))
        assertFalse(DatabaseUtils.isRestoreCTAShouldEnabled(context))
        Global.tvodPurchasesFromAuth = listOf(PurchasedSubData(contentId = "v9"))
        assertTrue(DatabaseUtils.isRestoreCTAShouldEnabled(context))

        // With neither subscriptions nor rentals supported, the check is false even though an
        // unmatched rental is still stored.
        Global.isSVODSupportedByApp = false
        Global.isTVODSupportedByApp = false
        assertFalse(DatabaseUtils.isRestoreCTAShouldEnabled(context))
    }
}
