// Stand-in for the Amazon Appstore SDK's PurchasingService: answers "unpaid" unless a test calls testSetPurchase.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchasingService {
    private static final UserData USER = new UserData("local-user");
    private static final Map<String, Receipt> bought = new LinkedHashMap<>();
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        return deliver(l -> l.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, USER)));
    }

    /**
     * The reset flag is ignored, so every purchase a test set comes back on each call, whereas the
     * Amazon SDK with reset false returns only changes since the last call.
     */
    public static RequestId getPurchaseUpdates(boolean reset) {
        List<Receipt> receipts = new ArrayList<>(bought.values());
        return deliver(l -> l.onPurchaseUpdatesResponse(
                new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER, receipts)));
    }

    public static RequestId getProductData(Set<String> skus) {
        Map<String, Product> products = new HashMap<>();
        for (String sku : skus) products.put(sku, new Product(sku, "", ""));
        return deliver(l -> l.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, products)));
    }

    /**
     * The Amazon SDK opens its purchase screen and reports the shopper's choice, but this stub
     * shows no screen and answers only from the skus a test set.
     */
    public static RequestId purchase(String sku) {
        Receipt receipt = bought.get(sku);
        PurchaseResponse response = receipt == null
                ? new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, USER, null)
                : new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, USER, receipt);
        return deliver(l -> l.onPurchaseResponse(response));
    }

    /**
     * Does nothing here, whereas the Amazon SDK reports the fulfillment result to the Appstore.
     */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }

    /** Test hook, for tests only: marks sku as bought, so purchase(sku) succeeds and purchase updates list it. */
    public static void testSetPurchase(String sku, ProductType type) {
        bought.put(sku, new Receipt("receipt-" + sku, sku, type));
    }

    /** Test hook, for tests only: forgets every purchase a test set. */
    public static void testClearPurchases() {
        bought.clear();
    }

    private interface Answer {
        void to(PurchasingListener l);
    }

    private static RequestId deliver(Answer answer) {
        PurchasingListener target = listener;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> answer.to(target));
        return new RequestId();
    }
}
