package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * A page of the user's notes. The note detail request answers with a single NotesBean.
 */
public class NoteResult extends HttpResult {

    private boolean lastPage;
    private String search;
    private ArrayList<NotesBean> notes;

    public boolean isLastPage() {
        return lastPage;
    }

    public String getSearch() {
        return search;
    }

    public ArrayList<NotesBean> getNotes() {
        return notes;
    }

    /**
     * One note. docid and type name the document it is written on; the times are in
     * milliseconds.
     */
    public static class NotesBean extends HttpResult {
        private String id;
        private String docid;
        private String type;
        private String title;
        private String content;
        private long writeTime;
        private long updateTime;

        public String getId() {
            return id;
        }

        public String getDocid() {
            return docid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getWriteTime() {
            return writeTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
