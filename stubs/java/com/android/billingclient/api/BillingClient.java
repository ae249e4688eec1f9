// Stand-in for BillingClient of com.android.billingclient:billing 7.1.1, written from this app's callers (BillingManager.kt).
// The real client binds to the Play Store's billing service, which does not exist here; this one talks to
// PlayStoreStandIn instead. Answers reach the listeners on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context goes unused in this stub.
        return new Builder();
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        // Always succeeds here, on the next turn of the main thread, and
        // onBillingServiceDisconnected is never called, while the library's connection can fail to
        // set up or drop later.
        main.post(() -> {
            connected = true;
            listener.onBillingSetupFinished(ok());
        });
    }

    public void getBillingConfigAsync(@NonNull GetBillingConfigParams params, @NonNull BillingConfigResponseListener listener) {
        main.post(() -> {
            if (!connected) listener.onBillingConfigResponse(disconnected(), null);
            else listener.onBillingConfigResponse(ok(), new BillingConfig(PlayStoreStandIn.get().countryCode));
        });
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener) {
        main.post(() -> {
            if (!connected) {
                listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
                return;
            }
            List<ProductDetails> found = new ArrayList<>();
            for (QueryProductDetailsParams.Product asked : params.products) {
                ProductDetails details = PlayStoreStandIn.get().product(asked.productId);
                if (details != null && details.productType.equals(asked.productType)) found.add(details);
            }
            listener.onProductDetailsResponse(ok(), found);
        });
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        main.post(() -> {
            if (!connected) listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            else listener.onQueryPurchasesResponse(ok(), PlayStoreStandIn.get().purchases(params.productType));
        });
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
        main.post(() -> {
            if (!connected) listener.onAcknowledgePurchaseResponse(disconnected());
            else if (PlayStoreStandIn.get().acknowledge(params.purchaseToken)) listener.onAcknowledgePurchaseResponse(ok());
            else listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED,
                    "No purchase with this token"));
        });
    }

    /**
     * The store's purchase screen is not available here: the flow ends at once, unpaid, and the
     * PurchasesUpdatedListener hears the same result with no purchases.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        BillingResult result = connected
                ? new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "The Play Store purchase screen is not available")
                : disconnected();
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected to the billing service");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases never occur here; kept for the callers' chain. */
        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
