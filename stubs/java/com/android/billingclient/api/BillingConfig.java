// Stand-in for BillingConfig of com.android.billingclient:billing 7.1.1 (see PlayStoreStandIn): the store's country.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class BillingConfig {
    private final String countryCode;

    BillingConfig(String countryCode) {
        this.countryCode = countryCode;
    }

    @NonNull
    public String getCountryCode() {
        return countryCode;
    }
}
