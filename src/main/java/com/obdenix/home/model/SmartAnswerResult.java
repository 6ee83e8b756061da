package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;

/**
 * Answer of a smart question: the answer (session id, text, references, suggestions) in data and
 * the status text of the search behind it in message. No data means the question got no answer.
 */
public class SmartAnswerResult extends HttpResult {
    private SmartAnswerBean data;

    public SmartAnswerBean getData() {
        return data;
    }
}
