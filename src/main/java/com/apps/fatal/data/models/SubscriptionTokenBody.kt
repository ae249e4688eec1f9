/*
 * Pairs a product id with a purchase token for Gson serialization under snake_case keys.
 */
package com.apps.fatal.data.models

import com.google.gson.annotations.SerializedName

data class SubscriptionTokenBody(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("purchase_token")
    val purchaseToken: String
)
