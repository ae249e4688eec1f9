// Stand-in for QueryProductDetailsParams of com.android.billingclient:billing 7.1.1 (see PlayStoreStandIn).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products = new ArrayList<>();

        private Builder() {
        }

        @NonNull
        public Builder setProductList(@NonNull List<Product> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        @NonNull
        public QueryProductDetailsParams build() {
            // Builds even with an empty list or mixed product types; the library's builder throws
            // IllegalArgumentException for both.
            return new QueryProductDetailsParams(products);
        }
    }

    /** One product asked for: its id and type. */
    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        @NonNull
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            private Builder() {
            }

            @NonNull
            public Builder setProductId(@NonNull String productId) {
                this.productId = productId;
                return this;
            }

            @NonNull
            public Builder setProductType(@NonNull String productType) {
                this.productType = productType;
                return this;
            }

            @NonNull
            public Product build() {
                // Builds even with the id or type unset; the library's builder throws
                // IllegalArgumentException then.
                return new Product(productId, productType);
            }
        }
    }
}
