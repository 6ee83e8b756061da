package com.obdenix.brokermarkclient.util;

import android.text.TextUtils;

import com.obdenix.brokermarkclientv2.utils.Tool;

/** The rating shown after a report's title (HTML), from the report's investment or industry rating. */
public final class RankUtil {
    private RankUtil() {
    }

    /**
     * The investment rating when the report has one, else the industry rating, as
     * "&nbsp;<font color='#dc4f45'>text</font>": the broker's own wording (origin) when given,
     * else the text of the rating code. null when the report has neither rating.
     */
    public static String getRankText(int investRank, Object investOrigin, int industryRank, Object industryOrigin) {
        String text = null;
        if (investRank > 0) {
            text = label(investOrigin, Tool.getInvestRatingLabel(null, String.valueOf(investRank)));
        }
        if (TextUtils.isEmpty(text) && industryRank > 0) {
            text = label(industryOrigin, Tool.getIndustryRankText(null, String.valueOf(industryRank)));
        }
        return TextUtils.isEmpty(text) ? null : "&nbsp;<font color='#dc4f45'>" + text + "</font>";
    }

    private static String label(Object origin, String codeText) {
        String own = origin == null ? "" : String.valueOf(origin).trim();
        return own.isEmpty() || "null".equals(own) ? codeText : own;
    }
}
