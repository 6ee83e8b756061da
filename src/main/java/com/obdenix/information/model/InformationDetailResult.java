/*
 * Response model for one news detail view: the article in NewsBean, a note in NotesBean, a font
 * level, and a separate top-level title and url. The parts are independent holders, and no getter
 * here falls back from one to another.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

public class InformationDetailResult extends HttpResult {

    /**
     * Font level kept as a String; nothing here limits it to a range.
     */
    private String fontLevel;
    private NewsBean news;
    /**
     * news_title and news_url sit beside NewsBean.title and NewsBean.url; nothing here links the
     * two pairs or prefers one over the other.
     */
    private String news_title;
    private String news_url;
    private NotesBean notes;

    public String getFontLevel() {
        return fontLevel;
    }

    public NewsBean getNews() {
        return news;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getNews_url() {
        return news_url;
    }

    public NotesBean getNotes() {
        return notes;
    }

    public void setFontLevel(String fontLevel) {
        this.fontLevel = fontLevel;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public void setNotes(NotesBean notes) {
        this.notes = notes;
    }

    public static class NewsBean {

        /**
         * Article body as HTML markup, returned unchanged by its getter.
         */
        private String body_html;
        /**
         * Time held as a long, so an unset value reads as 0.
         */
        private long cjdate;
        /**
         * redirect is stored separately from url; this model does not decide which one a caller
         * follows.
         */
        private String redirect;
        private String title;
        private String url;

        public String getBody_html() {
            return body_html;
        }

        public long getCjdate() {
            return cjdate;
        }

        public String getRedirect() {
            return redirect;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBody_html(String body_html) {
            this.body_html = body_html;
        }

        public void setCjdate(long cjdate) {
            this.cjdate = cjdate;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class NotesBean {

        private String content;
        /**
         * Short and full content are stored side by side; content_short is not derived from
         * content here.
         */
        private String content_short;
        private String id;
        /**
         * A long that reads 0 when unset, like cjdate.
         */
        private long updateTime;

        public String getContent() {
            return content;
        }

        public String getContent_short() {
            return content_short;
        }

        public String getId() {
            return id;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_short(String content_short) {
            this.content_short = content_short;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
