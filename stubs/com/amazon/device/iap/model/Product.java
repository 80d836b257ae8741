// Stand-in for the Amazon Appstore SDK's Product (with the newer SDKs' free-trial period).
package com.amazon.device.iap.model;

public final class Product {
    private final String sku;
    private final String price;
    private final String freeTrialPeriod;

    public Product(String sku, String price, String freeTrialPeriod) {
        this.sku = sku;
        this.price = price;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }
}
