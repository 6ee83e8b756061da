package com.obdenix.brokermarkclientv2.presentation.helper;

import com.obdenix.brokermarkclient.data.model.selfstock.StockDetail;

import java.util.Locale;

/**
 * Text of a stock quote's change for list rows: the change value and rate with two decimals and
 * a sign, and whether the stock is up (1), down (2) or neither (0). A missing quote (or a quote
 * without a price) gives null texts and type 0.
 */
public final class StockQuoteFormatter {

    public static final int FLAT = 0;
    public static final int UP = 1;
    public static final int DOWN = 2;

    private StockQuoteFormatter() {
    }

    private static boolean hasQuote(StockDetail.BaseQuoteBean quote) {
        return quote != null && quote.getPrice() != null;
    }

    public static String getChangeValue(StockDetail.BaseQuoteBean quote) {
        if (!hasQuote(quote)) {
            return null;
        }
        return signed(quote.getPriceChange2());
    }

    /** The change rate in percent, without the "%" sign. */
    public static String getChangeRate(StockDetail.BaseQuoteBean quote) {
        if (!hasQuote(quote) || quote.getPriceChangeRate2() == null) {
            return null;
        }
        return signed(quote.getPriceChangeRate2());
    }

    public static int getChangeType(StockDetail.BaseQuoteBean quote) {
        if (!hasQuote(quote)) {
            return FLAT;
        }
        double change = quote.getPriceChange2();
        if (change > 0) {
            return UP;
        }
        if (change < 0) {
            return DOWN;
        }
        return FLAT;
    }

    private static String signed(double value) {
        String text = String.format(Locale.US, "%.2f", value);
        return value > 0 ? "+" + text : text;
    }
}
