/*
 * Models one smart answer as plain data: the response text, an id, a boolean flag, a list of
 * ReferenceBean sources and a list of suggested follow-up strings. Each getter returns its field
 * as stored and each setter replaces it, with no checks or copies, so a list handed to a setter is
 * the same object its getter later returns.
 */
package com.obdenix.home.model;

import com.obdenix.mobile.baseui.utils.ExStringUtils;

import java.util.ArrayList;

public class SmartAnswerBean {

    public boolean getDirect_llm_response() {
        return direct_llm_response;
    }

    public String getId() {
        return id;
    }

    /**
     * May return null, since nothing here creates the list before setReference is called.
     */
    public ArrayList<ReferenceBean> getReference() {
        return reference;
    }

    public String getResponse() {
        return response;
    }

    public ArrayList<String> getSuggested_response() {
        return suggested_response;
    }

    public void setDirect_llm_response(boolean direct_llm_response) {
        this.direct_llm_response = direct_llm_response;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReference(ArrayList<ReferenceBean> reference) {
        this.reference = reference;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSuggested_response(ArrayList<String> suggested_response) {
        this.suggested_response = suggested_response;
    }

    private boolean direct_llm_response;
    private String id;
    private ArrayList<ReferenceBean> reference;
    private String response;
    private ArrayList<String> suggested_response;

    public static class ReferenceBean {
        private String id;
        /**
         * Each inner list is one group of position strings. The outer list may hold any number of
         * groups, and nothing here checks their content.
         */
        private ArrayList<ArrayList<String>> positions;
        private String source;
        private String title;

        public String getId() {
            return id;
        }

        public ArrayList<ArrayList<String>> getPositions() {
            return positions;
        }

        public String getSource() {
            return source;
        }

        /**
         * Unlike every other getter in this file, this one passes the title through
         * ExStringUtils.getString instead of returning the stored field directly.
         */
        public String getTitle() {
            return ExStringUtils.getString(title);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPositions(ArrayList<ArrayList<String>> positions) {
            this.positions = positions;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
