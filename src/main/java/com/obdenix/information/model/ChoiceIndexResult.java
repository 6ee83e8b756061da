/*
 * Response model wrapping one ObjectBean that holds an index value, its change, and a first and a
 * last balance date, all kept as strings.
 */
package com.obdenix.information.model;

import com.google.gson.annotations.SerializedName;

import com.obdenix.ktframework.data.model.HttpResult;

public class ChoiceIndexResult extends HttpResult {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {

        /**
         * Gson binds this field to the key ACCRETURN_INDEX, so renaming the Java field does not
         * change the key it reads.
         */
        @SerializedName("ACCRETURN_INDEX")
        private String choiceIndex;
        /**
         * Bound to the key ONERETURN rather than to the field name.
         */
        @SerializedName("ONERETURN")
        private String choiceIndexIncrease;
        /**
         * Both balance dates stay raw strings; no parsing or format check happens here.
         */
        private String firstBalanceDate;
        private String lastBalanceDate;

        public String getChoiceIndex() {
            return choiceIndex;
        }

        public String getChoiceIndexIncrease() {
            return choiceIndexIncrease;
        }

        public String getFirstBalanceDate() {
            return firstBalanceDate;
        }

        public String getLastBalanceDate() {
            return lastBalanceDate;
        }

        public void setChoiceIndex(String choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        public void setChoiceIndexIncrease(String choiceIndexIncrease) {
            this.choiceIndexIncrease = choiceIndexIncrease;
        }

        public void setFirstBalanceDate(String firstBalanceDate) {
            this.firstBalanceDate = firstBalanceDate;
        }

        public void setLastBalanceDate(String lastBalanceDate) {
            this.lastBalanceDate = lastBalanceDate;
        }
    }
}
