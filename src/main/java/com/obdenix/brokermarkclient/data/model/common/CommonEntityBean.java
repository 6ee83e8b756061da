/*
 * Serves as an abstract base for entity and keyword data, with Gson mapping JSON fields onto it
 * and subclasses supplying the display name through getName. Most string getters turn a null field
 * into an empty string so callers can use the result without null checks. getProductType,
 * getEntityKeywordType, getStkCode and getEventName return the field unchanged and may yield null.
 * The text color falls back to a fixed gray hex string when none is set.
 */
package com.obdenix.brokermarkclient.data.model.common;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public abstract class CommonEntityBean {
    /**
     * 标题上展示的实体
     */
    private String showEntity;
    /**
     * 产品
     */
    private String productType;
    private String entityKeywordType;
    private String entityType;
    private String entity;
    private String stkCode;
    private String keyword;
    private String keyword_company;
    private String keyword_full;
    private String keyword_id;
    private String keyword_type;
    private String entityColor;//文字颜色
    /**
     * Stays 0 when never set, since it is a primitive int with no fallback in its getter.
     */
    private int entityBgColor;//背景色
    /**
     * Declared as Integer rather than int, so an absent value remains null and callers that unbox
     * it must check for null first.
     */
    private Integer pos_neg; //代表关键词利好利空属性
    /**
     * Gson reads and writes this field under the JSON key "name", which is separate from the
     * abstract getName that subclasses define.
     */
    @SerializedName("name")
    private String eventName; //事件昵称
    private int entityContain;

    public String getShowEntity() {
        return showEntity == null ? "" : showEntity;
    }

    public void setShowEntity(String showEntity) {
        this.showEntity = showEntity;
    }

    /**
     * Each concrete subclass decides what name it returns; this class holds no field that backs
     * it.
     */
    public abstract String getName();

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getEntityKeywordType() {
        return entityKeywordType;
    }

    public void setEntityKeywordType(String entityKeywordType) {
        this.entityKeywordType = entityKeywordType;
    }

    public String getEntityType() {
        return entityType == null ? "" : entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntity() {
        return entity == null ? "" : entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getStkCode() {
        return stkCode;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
    }

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword_company() {
        return keyword_company == null ? "" : keyword_company;
    }

    public void setKeyword_company(String keyword_company) {
        this.keyword_company = keyword_company;
    }

    public String getKeyword_full() {
        return keyword_full == null ? "" : keyword_full;
    }

    public void setKeyword_full(String keyword_full) {
        this.keyword_full = keyword_full;
    }

    public String getKeyword_id() {
        return keyword_id == null ? "" : keyword_id;
    }

    public void setKeyword_id(String keyword_id) {
        this.keyword_id = keyword_id;
    }

    public String getKeyword_type() {
        return keyword_type == null ? "" : keyword_type;
    }

    public void setKeyword_type(String keyword_type) {
        this.keyword_type = keyword_type;
    }


    public String getEntityColor() {
        // TextUtils.isEmpty treats both null and "" as missing, so either yields the gray
        // fallback; any other string, whether a valid color or not, is returned as it is.
        return TextUtils.isEmpty(entityColor) ? "#999999" : entityColor;
    }

    public void setEntityColor(String entityColor) {
        this.entityColor = entityColor;
    }

    public int getEntityBgColor() {
        return entityBgColor;
    }

    public void setEntityBgColor(int entityBgColor) {
        this.entityBgColor = entityBgColor;
    }

    public Integer getPos_neg() {
        return pos_neg;
    }

    public void setPos_neg(Integer pos_neg) {
        this.pos_neg = pos_neg;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEntityContain() {
        return entityContain;
    }

    public void setEntityContain(int entityContain) {
        this.entityContain = entityContain;
    }
}
