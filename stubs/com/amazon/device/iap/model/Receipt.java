// Stand-in for the Amazon Appstore SDK's Receipt: one bought SKU (never cancelled here).
package com.amazon.device.iap.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class Receipt {
    private final String receiptId;
    private final String sku;
    private final ProductType productType;

    public Receipt(String receiptId, String sku, ProductType productType) {
        this.receiptId = receiptId;
        this.sku = sku;
        this.productType = productType;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }

    public String getTermSku() {
        return sku;
    }

    public ProductType getProductType() {
        return productType;
    }

    /**
     * Always null in this stub, while the SDK gives the cancel date of a cancelled purchase.
     */
    public Date getCancelDate() {
        return null;
    }

    public JSONObject toJSON() {
        try {
            return new JSONObject().put("receiptId", receiptId).put("sku", sku).put("productType", productType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
