package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * The consensus search types, as display names.
 */
public class ConsensusTypeResult extends HttpResult {

    private ArrayList<String> object;

    public ArrayList<String> getObject() {
        return object;
    }
}
