/*
 * Pairs a store SKU with its displayed price string.
 */
package com.tv.playnowmedia.network.models.pricingModel

data class SkuDetail(val sku: String, val price: String)
