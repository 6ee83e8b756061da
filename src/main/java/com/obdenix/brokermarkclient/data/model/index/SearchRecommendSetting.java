/*
 * Recommendation and search settings response on top of HttpResult, with field names matching
 * RecommendSettings but no initial values, so unassigned ints read 0 and Strings read null. id and
 * userId are ints rather than longs, and impnews and impnewsSearchType are absent. The two classes
 * are unrelated types, so moving values between them needs field-by-field assignment.
 */
package com.obdenix.brokermarkclient.data.model.index;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class SearchRecommendSetting extends HttpResult{

    /**
     * id : 12345452
     * hotEntity : 0
     * personalEntity : 0
     * guessLikeEntity : 0
     * random : 0
     * descByTime : 0
     * dayoff : 3
     * timeBoost : 15
     * hotBoost : 3
     * personalBoost : 30
     * guessLikeBoost : 45
     * userId : 12345452
     * createTime : 2021-05-13 14:51:41
     * updateTime : 2021-05-13 14:51:41
     * feel : 0
     * myStockEntity : 1
     * myBondIssuerEntity : 1
     * stockSortByLastOpinion : 1
     * bondSortByLastOpinion : 1
     * indexSortByTime : 1
     * bondShowType : 10000
     * stockShowType : 10000
     * pageFontSize : 16
     * reportsType : 11111
     * hyperSearchFields : 01010
     * kybHyperSearchFields : 01010
     * fontLevel : 2
     * mystock : 1
     */

    public int id;
    public int hotEntity;
    public int personalEntity;
    public int guessLikeEntity;
    public int random;
    public int descByTime;
    public int dayoff;
    public int timeBoost;
    public int hotBoost;
    public int personalBoost;
    public int guessLikeBoost;
    public int userId;
    public String createTime;
    public String updateTime;
    public int feel;
    public int myStockEntity;
    public int myBondIssuerEntity;
    public int stockSortByLastOpinion;
    public int bondSortByLastOpinion;
    public int indexSortByTime;
    public String bondShowType;
    public String stockShowType;
    public int pageFontSize;
    public String reportsType;
    /**
     * reportsType, the two show type fields and both search field values are Strings, so leading
     * zeros in values such as the sample 0101 are kept.
     */
    public String hyperSearchFields;
    public String kybHyperSearchFields;
    public int fontLevel;
    public int mystock;
}
