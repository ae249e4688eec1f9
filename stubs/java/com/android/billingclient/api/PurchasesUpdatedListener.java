// Stand-in for PurchasesUpdatedListener of com.android.billingclient:billing 7.1.1 (see PlayStoreStandIn).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** The end of a purchase flow; purchases is null when nothing was bought. */
    void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}
