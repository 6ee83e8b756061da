package com.obdenix.brokermarkclient.util.bean;

import java.util.LinkedHashMap;

/**
 * One day of a portfolio's earnings history, as in the earnings history answer: its fields in
 * the answer's order (the table shows them column by column).
 */
public class EarningHistoryInfo extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
