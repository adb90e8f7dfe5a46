// Stand-in for Google Play Billing Library 8: a product of the Play catalog with its one-time offer.
package com.android.billingclient.api;

/**
 * Has no product type, name, description or subscription offers, all of which Play Billing's class
 * exposes.
 */
public final class ProductDetails {
    private final String productId;
    private final String title;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId, String title, OneTimePurchaseOfferDetails offer) {
        this.productId = productId;
        this.title = title;
        this.offer = offer;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final String priceCurrencyCode;
        private final long priceAmountMicros;
        private final String offerToken;

        public OneTimePurchaseOfferDetails(String formattedPrice, String priceCurrencyCode, long priceAmountMicros,
                String offerToken) {
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
            this.priceAmountMicros = priceAmountMicros;
            this.offerToken = offerToken;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
