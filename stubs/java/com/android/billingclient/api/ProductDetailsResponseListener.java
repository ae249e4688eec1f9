// Stand-in for ProductDetailsResponseListener of com.android.billingclient:billing 7.1.1 (see PlayStoreStandIn).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList);
}
