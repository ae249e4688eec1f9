// Stand-in for PurchasesResponseListener of com.android.billingclient:billing 7.1.1 (see PlayStoreStandIn).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases);
}
