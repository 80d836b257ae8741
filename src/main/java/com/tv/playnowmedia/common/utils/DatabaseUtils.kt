/*
 * Decides whether a restore-purchases action should be enabled by comparing receipts stored on the
 * device against the SVOD subscription and TVOD purchases held in Global.
 * isRestoreCTAShouldEnabled loads every receipt, splits them by type and ORs three checks: SVOD
 * receipts not covered by the auth subscription, TVOD receipts whose content the auth list lacks,
 * and SKUs listed as legacy products in config. The database helpers run each receipt-store call
 * in runBlocking on Dispatchers.IO, so the calling thread waits until the work finishes.
 */
package com.tv.playnowmedia.common.utils

import android.content.Context
import android.util.Log
import com.tv.playnowmedia.network.models.daoEntity.ReceiptData
import com.tv.playnowmedia.network.models.subscription.PurchasedSubData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object DatabaseUtils {

    /**
     * Returns false without reading the database when the app supports neither SVOD nor TVOD.
     */
    fun isRestoreCTAShouldEnabled(context: Context): Boolean {
        var isRestoreEnabled = false
        if (Global.isSVODSupportedByApp || Global.isTVODSupportedByApp) {
            var isSubsRemainToRestore: Boolean
            var isPurchasesRemainsToRestore = true
            val allPurchasedData = getAllReceiptsFromDatabase(context)
            val tvodPurchasedList = allPurchasedData.filter { it.type == "TVOD" }
            val svodPurchasedList = allPurchasedData.filter { it.type == "SVOD" }
            val subscriptionFromAuth = Global.subscriptionFromAuth
            val tvodPurchases = Global.tvodPurchasesFromAuth
            var isLegacyPurchaseAvail = false
            // A local SVOD receipt whose sku matches any legacy product enables restore even when
            // both other checks find nothing; a null config or product list leaves this false.
            Global.configInfoData?.legacyValidProducts?.forEach { legacyPackageName ->
                svodPurchasedList.forEach { allPurchasedData ->
                    if (allPurchasedData.sku == legacyPackageName) {
                        isLegacyPurchaseAvail = true
                    }
                }
            }
            // With SVOD receipts present and no auth subscription, or one whose id is 0, every
            // receipt counts as unrestored; an empty SVOD list always yields false.
            isSubsRemainToRestore =
                if (svodPurchasedList.isNotEmpty() && (subscriptionFromAuth == null || subscriptionFromAuth.id == 0)) {
                    true
                } else {
                    svodPurchasedList.isNotEmpty() && isSubscriptionsRemainingToRestore(
                        svodPurchasedList,
                        subscriptionFromAuth
                    )
                }
            if (tvodPurchases == null || tvodPurchases.isEmpty()) {
                // Only an empty (non-null) auth list with local TVOD receipts counts as restorable
                isPurchasesRemainsToRestore =
                    tvodPurchases != null && tvodPurchasedList.isNotEmpty()
            } else if (tvodPurchasedList.isEmpty()) {
                // The auth list is non-empty but there are no local TVOD receipts, so there is
                // nothing to restore.
                isPurchasesRemainsToRestore = false
            } else if (tvodPurchasedList.isNotEmpty() && tvodPurchasedList.isNotEmpty()) {
                isPurchasesRemainsToRestore =
                    isPurchasedItemsRemainingToRestore(tvodPurchasedList, tvodPurchases)
            }
            Log.e("DatabaseUtils", "allPurchasedData: $allPurchasedData")
            Log.e(
                "DatabaseUtils",
                "isSubscriptionsRemainsToRestore: $isSubsRemainToRestore, isPurchasesRemainsToRestore: $isPurchasesRemainsToRestore," +
                        " isLegacyPurchaseAvail: $isLegacyPurchaseAvail"
            )
            isRestoreEnabled =
                isSubsRemainToRestore || isPurchasesRemainsToRestore || isLegacyPurchaseAvail
        }
        return isRestoreEnabled
    }

    /**
     * runBlocking holds the caller's thread until the query returns, so a call from the main
     * thread waits for the database.
     */
    fun getAllReceiptsFromDatabase(context: Context): List<ReceiptData> = runBlocking(Dispatchers.IO) {
        queryAllReceipts(context = context)
    }

    fun insertReceiptInDatabase(context: Context, receiptData: ReceiptData) {
        runBlocking(Dispatchers.IO) {
            insertReceipt(context = context, data = receiptData)
        }
    }

    fun deleteAllSVODDatabase(context: Context) {
        runBlocking(Dispatchers.IO) {
            deleteSVODReceipts(context = context)
        }
    }

    fun deleteAllReceiptDatabase(context: Context) {
        runBlocking(Dispatchers.IO) {
            deleteAllReceipts(context = context)
        }
    }

    private fun isSubscriptionsRemainingToRestore(
        svodPurchases: List<ReceiptData>, subscription: PurchasedSubData?
    ): Boolean {
        val subsPurchased = ArrayList<ReceiptData>()
        // Receipts are scanned in list order and the scan stops at the first sku matching the auth
        // subscription. With receipts [A, B], auth sku A gives an empty list and false, while auth
        // sku B adds A first and gives true.
        for (data in svodPurchases) {
            if (data.type != "SVOD") continue
            if (data.sku == subscription?.sku) break
            subsPurchased.add(data)
        }
        return subsPurchased.isNotEmpty()
    }

    private fun isPurchasedItemsRemainingToRestore(
        allPurchasedItems: List<ReceiptData>, tvodPurchasesFromAuth: List<PurchasedSubData>
    ): Boolean {
        val itemsTobeRestored = ArrayList<ReceiptData>()
        allPurchasedItems.forEach { purchasedData ->
            var isPurchaseRemaining = true
            if (purchasedData.type == "TVOD") {
                tvodPurchasesFromAuth.forEach { purchases ->
                    if (purchasedData.contentId == purchases.contentId) {
                        isPurchaseRemaining = false
                        // This return only ends the current lambda call, so the loop keeps going,
                        // but the flag stays false. Receipt contentId 5 against auth contentIds
                        // [3, 5] is therefore not added.
                        return@forEach
                    }
                }
                if (isPurchaseRemaining) itemsTobeRestored.add(purchasedData)
            }
        }
        // True as soon as one TVOD receipt has no auth purchase with the same contentId.
        return itemsTobeRestored.size > 0
    }
}
