/*
 * Holds a read history page response: whether loading has finished, the reports, the search time
 * and a searcher block with a display count.
 */
package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.HttpResult;

public class ReadHistoryResult extends HttpResult { private boolean finish;

    /**
     * Typed as Object, so callers must check or cast the value themselves before reading entries.
     */
    private Object reports;

    private String searchTime;

    private Searcher searcher;

    public Object getReports() {
        return reports;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public Searcher getSearcher() {
        return searcher;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setReports(Object reports) {
        this.reports = reports;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public void setSearcher(Searcher searcher) {
        this.searcher = searcher;
    }

    /**
     * Nested block whose only value is the display count, stored as a long.
     */
    public final static class Searcher {
        private long displayCount;

        public long getDisplayCount() {
            return displayCount;
        }

        public void setDisplayCount(long displayCount) {
            this.displayCount = displayCount;
        }
    }
}
