package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * Answer of the hot questions request: a title and the hot questions, each with its id, text and
 * type (the group it is shown under).
 */
public class SmartHotResult extends HttpResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private ArrayList<DetailBean> list;

        public String getTitle() {
            return title;
        }

        public ArrayList<DetailBean> getList() {
            return list;
        }
    }

    public static class DetailBean {
        private String id;
        private String question;
        private String type;

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getType() {
            return type;
        }
    }
}
