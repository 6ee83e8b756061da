package com.obdenix.home.model;

/**
 * A state step of a smart answer: the answer session id (set when the answer is created) and the
 * message to show for that step.
 */
public class SmartAnswerStateBean {
    private String id;
    private String message;

    public SmartAnswerStateBean(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
