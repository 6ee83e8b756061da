/*
 * Holds one analyst record as six strings. Unlike most of the models in this package, it does not
 * extend HttpResult, so it carries none of that class's fields. Each getter and setter only reads
 * or writes one field.
 */
package com.obdenix.information.model;

public class SelfAnalystXCFResult {
    /**
     * brokerName :
     * sector : 石油化工
     * brokerId : 1306
     * analystId : 686470463
     * personRank : 空缺
     */

    private String analystName;
    private String brokerName;
    private String sector;
    /**
     * brokerId and analystId are Strings even though the example values are all digits, so compare
     * them with equals rather than as numbers.
     */
    private String brokerId;
    private String analystId;
    /**
     * personRank is free text, as the example value shows, so it should not be parsed as a number.
     */
    private String personRank;

    public String getAnalystId() {
        return analystId;
    }

    public String getAnalystName() {
        return analystName;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getPersonRank() {
        return personRank;
    }

    public String getSector() {
        return sector;
    }

    public void setAnalystId(String analystId) {
        this.analystId = analystId;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setPersonRank(String personRank) {
        this.personRank = personRank;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }
}
