// Stand-in for GetBillingConfigParams of com.android.billingclient:billing 7.1.1 (see PlayStoreStandIn).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class GetBillingConfigParams {
    private GetBillingConfigParams() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        @NonNull
        public GetBillingConfigParams build() {
            return new GetBillingConfigParams();
        }
    }
}
