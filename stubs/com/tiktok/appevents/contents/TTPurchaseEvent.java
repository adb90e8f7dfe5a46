// Stand-in for the TikTok Business SDK's typed purchase event.
package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TTPurchaseEvent extends TTBaseEvent {
    private TTPurchaseEvent(Map<String, Object> properties) {
        super("Purchase", properties);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Collects the purchase's value and currency. */
    public static final class Builder {
        private final Map<String, Object> properties = new LinkedHashMap<>();

        public Builder setValue(double value) {
            properties.put("value", value);
            return this;
        }

        public Builder setCurrency(TTContentsEventConstants.Currency currency) {
            properties.put("currency", currency.name());
            return this;
        }

        public TTPurchaseEvent build() {
            return new TTPurchaseEvent(properties);
        }
    }
}
