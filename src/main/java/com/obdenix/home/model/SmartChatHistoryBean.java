package com.obdenix.home.model;

/**
 * One turn of the chat history sent with a question: role ("user" or "assistant") and content.
 */
public class SmartChatHistoryBean {
    private String role;
    private String content;

    public SmartChatHistoryBean(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }
}
