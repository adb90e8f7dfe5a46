// Stand-in for the TikTok Business SDK's content-event constants: the currencies it accepts.
package com.tiktok.appevents.contents;

public final class TTContentsEventConstants {
    private TTContentsEventConstants() {
    }

    /** ISO 4217 codes of the currencies a purchase event may carry. */
    public enum Currency {
        AED, ARS, AUD, BDT, BRL, CAD, CHF, CLP, CNY, COP, CZK, DKK, EGP, EUR, GBP, HKD, HUF, IDR, ILS, INR,
        JPY, KRW, KZT, MXN, MYR, NGN, NOK, NZD, PEN, PHP, PKR, PLN, QAR, RON, RUB, SAR, SEK, SGD, THB, TRY,
        TWD, UAH, USD, VND, ZAR
    }
}
