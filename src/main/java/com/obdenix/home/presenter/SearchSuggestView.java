package com.obdenix.home.presenter;

import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * Suggestions arrive either as one flat list or as a list under a classify label.
 */
public interface SearchSuggestView extends IView {
    void showSuggestions(ArrayList list);
    void showSuggestionGroup(String classify, ArrayList list);
}
