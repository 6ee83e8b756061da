/*
 * Wraps a single SentimentBean holding one feel value in an HttpResult.
 */
package com.obdenix.report.model;

import com.obdenix.ktframework.data.model.HttpResult;

public class ReportFeelResult extends HttpResult {

    private SentimentBean sentiment;

    public SentimentBean getSentiment() {
        return sentiment;
    }

    public void setSentiment(SentimentBean sentiment) {
        this.sentiment = sentiment;
    }

    public static class SentimentBean {

        /**
         * This is a boxed Integer, so it stays null when unset, and unboxing that null into an int
         * throws NullPointerException.
         */
        private Integer feel;

        public Integer getFeel() {
            return feel;
        }

        public void setFeel(Integer feel) {
            this.feel = feel;
        }
    }
}
