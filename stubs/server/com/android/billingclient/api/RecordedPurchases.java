// Test-side reader of the Play Store stand-in (PlayStoreStandIn) for the local server (stubs.server.LocalServer), which
// runs in the tests' JVM: it finds a purchase that a test recorded with PlayStoreStandIn.recordPurchaseForTest.
package com.android.billingclient.api;

public final class RecordedPurchases {

    private RecordedPurchases() {
    }

    /** The catalogue product, or null. */
    public static ProductDetails product(String productId) {
        return PlayStoreStandIn.get().product(productId);
    }

    /** The store's purchase of this product with this token, or null when none was recorded. */
    public static Purchase find(String productId, String purchaseToken) {
        ProductDetails product = product(productId);
        if (product == null) return null;
        for (Purchase p : PlayStoreStandIn.get().purchases(product.productType)) {
            if (p.getSkus().contains(productId) && p.getPurchaseToken().equals(purchaseToken)) return p;
        }
        return null;
    }
}
