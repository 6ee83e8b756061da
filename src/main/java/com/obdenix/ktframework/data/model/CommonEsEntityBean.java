/*
 * Carries one entity tagged on a search hit: its text, display colours, type, keyword details,
 * sentiment marker, stock code and event name. Most string getters hand their field to
 * ExStringUtils.getString before returning it. getEntityContain and getPos_neg instead return the
 * raw field, and getEntityColor substitutes a fixed default colour string when its field is null
 * or empty. The fields are plain state, set through setters or by Gson from JSON. getName is the
 * one getter built on another, since it just delegates to getEntity.
 */
package com.obdenix.ktframework.data.model;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.obdenix.mobile.baseui.utils.ExStringUtils;

/**
 * ES返回的各类实体信息
 */
public class CommonEsEntityBean {
    private String entity;
    private String entityColor;
    private String entityType;

    /**
     * 是否热点新闻
     */
    private boolean hotNews;
    private String productType;
    private String keyword;
    private String keyword_type;
    private String keyword_id;
    private String keyword_full;
    private String keyword_company;

    /**
     * 情绪正反面
     */
    private String pos_neg;
    private String stkCode;
    private String showEntity;

    /**
     * 事件名称，对应json中的 name 字段
     */
    @SerializedName("name")
    private String eventName;

    /**
     * An int colour rather than a string like entityColor; it defaults to 0, and nothing here
     * derives it from entityColor or keeps the two in step.
     */
    private int entityBgColor;
    private String entityKeywordType;
    private String entityContain;

    public String getEntity() {
        return ExStringUtils.getString(entity);
    }

    public int getEntityBgColor() {
        return entityBgColor;
    }

    public String getEntityColor() {
        // TextUtils.isEmpty covers both null and "", so either one yields the fallback; any other
        // value, even one that is not a valid colour string, is returned unchanged.
        if (TextUtils.isEmpty(entityColor)) {
            return "#a2a2a2";
        }
        return entityColor;
    }

    public String getEntityContain() {
        // Unlike most of its neighbours, this returns the field as it is, so the result may be
        // null.
        return entityContain;
    }

    public String getEntityKeywordType() {
        return ExStringUtils.getString(entityKeywordType);
    }

    public String getEntityType() {
        return ExStringUtils.getString(entityType);
    }

    public String getEventName() {
        return ExStringUtils.getString(eventName);
    }

    public String getKeyword() {
        return ExStringUtils.getString(keyword);
    }

    public String getKeyword_company() {
        return ExStringUtils.getString(keyword_company);
    }

    public String getKeyword_full() {
        return ExStringUtils.getString(keyword_full);
    }

    public String getKeyword_id() {
        return ExStringUtils.getString(keyword_id);
    }

    public String getKeyword_type() {
        return ExStringUtils.getString(keyword_type);
    }

    /**
     * isReport is ignored: both true and false give the same result as getEntity().
     */
    public String getName(boolean isReport) {
        return getEntity();
    }

    public String getPos_neg() {
        // Returned raw, so it is null when no pos_neg value was set.
        return pos_neg;
    }

    public String getProductType() {
        return ExStringUtils.getString(productType);
    }

    public String getShowEntity() {
        return ExStringUtils.getString(showEntity);
    }

    public String getStkCode() {
        return ExStringUtils.getString(stkCode);
    }

    public boolean isHotNews() {
        return hotNews;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setEntityBgColor(int entityBgColor) {
        this.entityBgColor = entityBgColor;
    }

    public void setEntityColor(String entityColor) {
        this.entityColor = entityColor;
    }

    public void setEntityContain(String entityContain) {
        this.entityContain = entityContain;
    }

    public void setEntityKeywordType(String entityKeywordType) {
        this.entityKeywordType = entityKeywordType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setHotNews(boolean hotNews) {
        this.hotNews = hotNews;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeyword_company(String keyword_company) {
        this.keyword_company = keyword_company;
    }

    public void setKeyword_full(String keyword_full) {
        this.keyword_full = keyword_full;
    }

    public void setKeyword_id(String keyword_id) {
        this.keyword_id = keyword_id;
    }

    public void setKeyword_type(String keyword_type) {
        this.keyword_type = keyword_type;
    }

    public void setPos_neg(String pos_neg) {
        this.pos_neg = pos_neg;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setShowEntity(String showEntity) {
        this.showEntity = showEntity;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
    }
}
