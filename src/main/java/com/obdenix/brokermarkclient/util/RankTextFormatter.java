package com.obdenix.brokermarkclient.util;

/** The rating shown after a report's title in the old report lists (same text as RankUtil). */
public final class RankTextFormatter {
    private RankTextFormatter() {
    }

    public static String format(int investRank, Object investOrigin, int industryRank, Object industryOrigin) {
        return RankUtil.getRankText(investRank, investOrigin, industryRank, industryOrigin);
    }
}
