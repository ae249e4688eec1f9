// Stand-in for Purchase of com.android.billingclient:billing 7.1.1 (see PlayStoreStandIn): a snapshot of one purchase
// the store holds. Two snapshots with the same content are equal.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class Purchase {
    private final String productId;
    final String productType;
    private final String purchaseToken;
    private final long purchaseTime;
    private final boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken, long purchaseTime, boolean acknowledged) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.acknowledged = acknowledged;
    }

    @NonNull
    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(productId));
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** The store holds only completed purchases. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Purchase)) return false;
        Purchase p = (Purchase) o;
        return productId.equals(p.productId) && purchaseToken.equals(p.purchaseToken)
                && purchaseTime == p.purchaseTime && acknowledged == p.acknowledged;
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId, purchaseToken, purchaseTime, acknowledged);
    }

    @NonNull
    @Override
    public String toString() {
        return "Purchase{productId='" + productId + "', token='" + purchaseToken + "', time=" + purchaseTime
                + ", acknowledged=" + acknowledged + "}";
    }

    /**
     * Only PURCHASED is defined here; the library's PurchaseState also has UNSPECIFIED_STATE and
     * PENDING.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
