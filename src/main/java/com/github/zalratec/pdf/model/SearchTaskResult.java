package com.github.zalratec.pdf.model;

/** The last search: the text searched for. */
public class SearchTaskResult {
    public final String txt;
    private static SearchTaskResult current;

    public SearchTaskResult(String txt) {
        this.txt = txt;
    }

    public static SearchTaskResult get() {
        return current;
    }

    public static void set(SearchTaskResult result) {
        current = result;
    }
}
