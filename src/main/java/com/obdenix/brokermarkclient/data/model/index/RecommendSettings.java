/*
 * Recommendation settings response on top of HttpResult, with public fields read and written
 * directly. The first block of ints and the two time strings have initializers, so a new instance
 * already holds a full set of values there. The remaining fields start at 0 or null until
 * assigned. id and userId are longs here.
 */
package com.obdenix.brokermarkclient.data.model.index;

import com.obdenix.brokermarkclient.data.model.HttpResult;

/**
 * descprtion: 推荐实体设置
 */

public class RecommendSettings extends HttpResult {

    /**
     * id : 64629677
     * hotEntity : 1
     * personalEntity : 1
     * guessLikeEntity : 1
     * random : 1
     * descByTime : 0
     * dayoff : 3
     * timeBoost : 15
     * hotBoost : 1
     * personalBoost : 2
     * guessLikeBoost : 1
     * userId : 64629677
     * createTime :
     * updateTime :
     * feel : 100
     * myStockEntity : 1
     * myBondIssuerEntity : 1
     * stockSortByLastOpinion : 1
     * bondSortByLastOpinion : 1
     * indexSortByTime : 1
     * bondShowType : 10000
     * stockShowType : 10000
     * pageFontSize : 18
     * reportsType : 11111
     * hyperSearchFields : 0101
     * kybHyperSearchFields : 0101
     * fontLevel : 0
     * mystock : 0
     * impnews : 0
     * impnewsSearchType : 0
     */


    public int hotEntity = 1;
    /**
     * These initial values are what callers read for any field left unassigned after construction;
     * for example, dayoff reads 3 and timeBoost reads 15.
     */
    public int personalEntity = 1;
    public int guessLikeEntity = 1;
    public int random = 1;
    public int descByTime = 0;
    public int dayoff = 3;
    public int timeBoost = 15;
    public int hotBoost = 1;
    public int personalBoost = 2;
    public int guessLikeBoost = 1;
    public String createTime = "";
    public String updateTime = "";
    public int feel = 100;
    public int myStockEntity = 1;
    public int myBondIssuerEntity = 1;
    public int stockSortByLastOpinion = 1;
    public int bondSortByLastOpinion = 1;
    public int indexSortByTime = 1;
    /**
     * From here on there are no initializers, so Strings start null and ints start at 0.
     */
    public String bondShowType;
    public String stockShowType;
    public int pageFontSize;
    public String reportsType;
    public String hyperSearchFields;
    public String kybHyperSearchFields;
    public int fontLevel;
    public int mystock;
    public int impnews;
    public String impnewsSearchType;
    public long id;
    public long userId;

}
