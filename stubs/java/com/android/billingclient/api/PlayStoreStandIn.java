// Stand-in for the Play Store billing service that com.android.billingclient:billing binds to (not present here).
// Its catalogue comes from the data file billing-products.json, read from the class path (stubs/resources/). It holds no
// purchase: only a test's own call to recordPurchaseForTest may add one; no main code calls it.
package com.android.billingclient.api;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStoreStandIn {

    static final String DATA_FILE = "billing-products.json";
    private static PlayStoreStandIn instance;

    final String countryCode;
    private final Map<String, ProductDetails> products = new LinkedHashMap<>();
    /**
     * Purchases live only in this process's memory and are gone when it ends, while Google Play
     * keeps a user's purchases on its servers.
     */
    private final List<Purchase> purchases = new ArrayList<>();

    private PlayStoreStandIn(JSONObject data) throws JSONException {
        countryCode = data.getString("countryCode");
        JSONArray list = data.getJSONArray("products");
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
            JSONArray offerArray = p.getJSONArray("offers");
            for (int j = 0; j < offerArray.length(); j++) {
                JSONObject offer = offerArray.getJSONObject(j);
                List<ProductDetails.PricingPhase> phases = new ArrayList<>();
                JSONArray phaseArray = offer.getJSONArray("pricingPhases");
                for (int k = 0; k < phaseArray.length(); k++) {
                    JSONObject phase = phaseArray.getJSONObject(k);
                    phases.add(new ProductDetails.PricingPhase(phase.getString("formattedPrice"),
                            phase.getLong("priceAmountMicros"), phase.getString("billingPeriod")));
                }
                offers.add(new ProductDetails.SubscriptionOfferDetails(offer.getString("offerToken"),
                        new ProductDetails.PricingPhases(phases)));
            }
            String type = p.getString("type");
            products.put(p.getString("productId"), new ProductDetails(p.getString("productId"), type,
                    BillingClient.ProductType.SUBS.equals(type) ? offers : null));
        }
    }

    static synchronized PlayStoreStandIn get() {
        if (instance == null) {
            try (InputStream in = PlayStoreStandIn.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
                if (in == null) throw new IllegalStateException(DATA_FILE + " is not on the class path");
                instance = new PlayStoreStandIn(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read " + DATA_FILE, e);
            }
        }
        return instance;
    }

    @Nullable
    synchronized ProductDetails product(String productId) {
        return products.get(productId);
    }

    synchronized List<Purchase> purchases(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase p : purchases) {
            if (p.productType.equals(productType)) result.add(p);
        }
        return result;
    }

    synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase p = purchases.get(i);
            if (p.getPurchaseToken().equals(purchaseToken)) {
                purchases.set(i, new Purchase(p.getSkus().get(0), p.productType, purchaseToken, p.getPurchaseTime(), true));
                return true;
            }
        }
        return false;
    }

    /**
     * TEST ONLY: records a completed, not yet acknowledged purchase of a catalogue product, as if it had been bought
     * with this token on another device. The app finds it with its next purchases query.
     */
    @VisibleForTesting
    public static void recordPurchaseForTest(String productId, String purchaseToken) {
        PlayStoreStandIn store = get();
        synchronized (store) {
            ProductDetails product = store.products.get(productId);
            if (product == null) throw new IllegalArgumentException("Not in " + DATA_FILE + ": " + productId);
            store.purchases.add(new Purchase(productId, product.productType, purchaseToken, System.currentTimeMillis(), false));
        }
    }
}
