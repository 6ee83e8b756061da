/*
 * Response model for a paged message queue: paging data in a CommonEsPr and a list of QueuesBean
 * entries. Each entry carries message metadata plus two optional payloads, a single ParamObjBean
 * holding one stock with its notice and report lists, and a list of ParamObjListBean items that
 * point at reports by id and type. Every class is a plain holder filled through setters and read
 * through getters, and none derives or checks values.
 */
package com.obdenix.information.model;

import com.google.gson.annotations.SerializedName;

import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class MessageListResult extends HttpResult {

    /**
     * Paging information for queues, using the shared CommonEsPr type.
     */
    private CommonEsPr pr;
    /**
     * Stays null until set, so callers need a null check before iterating.
     */
    private ArrayList<QueuesBean> queues;

    public CommonEsPr getPr() {
        return pr;
    }

    public ArrayList<QueuesBean> getQueues() {
        return queues;
    }

    public void setPr(CommonEsPr pr) {
        this.pr = pr;
    }

    public void setQueues(ArrayList<QueuesBean> queues) {
        this.queues = queues;
    }

    public static class QueuesBean {

        /**
         * Creation time as a long; it reads 0 when unset.
         */
        private long createTime;
        private String id;
        /**
         * Bound to the lower-case key keytype, while the Java field and its accessors use keyType.
         */
        @SerializedName("keytype")
        private String keyType;
        private String keyword;
        /**
         * Read status kept as a raw String; this model does not map it to a boolean.
         */
        private String readStatus;
        /**
         * source and sourceName are stored separately; sourceName is not looked up from source
         * here.
         */
        private String source;
        private String sourceName;
        private String title;

        /**
         * paramObj and paramObjList are independent: either, both or neither may be set, and
         * nothing here chooses between them.
         */
        private ParamObjBean paramObj;
        private ArrayList<ParamObjListBean> paramObjList;


        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getKeyType() {
            return keyType;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getReadStatus() {
            return readStatus;
        }

        public String getSource() {
            return source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getTitle() {
            return title;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setReadStatus(String readStatus) {
            this.readStatus = readStatus;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ParamObjBean getParamObj() {
            return paramObj;
        }

        public ArrayList<ParamObjListBean> getParamObjList() {
            return paramObjList;
        }

        public void setParamObj(ParamObjBean paramObj) {
            this.paramObj = paramObj;
        }

        public void setParamObjList(ArrayList<ParamObjListBean> paramObjList) {
            this.paramObjList = paramObjList;
        }

        /**
         * Stock-level payload of a queue entry: one stock code and name with its notice list in
         * ggList and its report list.
         */
        public static class ParamObjBean {

            private String id;
            /**
             * stkCode and stkName bind to the lower-case keys stkcode and stkname.
             */
            @SerializedName("stkcode")
            private String stkCode;
            @SerializedName("stkname")
            private String stkName;
            /**
             * Declared as List while reports is an ArrayList, so setGgList accepts any List
             * implementation but setReports requires an ArrayList.
             */
            private List<NoticeBean> ggList;
            private ArrayList<ReportBean> reports;

            public List<NoticeBean> getGgList() {
                return ggList;
            }

            public String getId() {
                return id;
            }

            public ArrayList<ReportBean> getReports() {
                return reports;
            }

            public String getStkCode() {
                return stkCode;
            }

            public String getStkName() {
                return stkName;
            }

            public void setGgList(List<NoticeBean> ggList) {
                this.ggList = ggList;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setReports(ArrayList<ReportBean> reports) {
                this.reports = reports;
            }

            public void setStkCode(String stkCode) {
                this.stkCode = stkCode;
            }

            public void setStkName(String stkName) {
                this.stkName = stkName;
            }

            /**
             * A notice holding only id, title and url; unlike CompanyNoticeResult.ListBean it has
             * no date and no alternate key names.
             */
            public static class NoticeBean {

                private String id;
                private String title;
                private String url;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Holds only a report id.
             */
            public static class ReportBean {
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * Points at one report through report_id and report_type, plus a media string; id is a
         * separate field from report_id, and nothing here links them.
         */
        public static class ParamObjListBean {
            private String id;
            private String media;
            private String report_id;
            private String report_type;

            public String getId() {
                return id;
            }

            public String getMedia() {
                return media;
            }

            public String getReport_id() {
                return report_id;
            }

            public String getReport_type() {
                return report_type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMedia(String media) {
                this.media = media;
            }

            public void setReport_id(String report_id) {
                this.report_id = report_id;
            }

            public void setReport_type(String report_type) {
                this.report_type = report_type;
            }
        }
    }
}
