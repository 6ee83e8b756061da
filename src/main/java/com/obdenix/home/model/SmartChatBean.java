/*
 * Holds one question-and-answer turn of a chat: the question, an AnswerState, a list of
 * MessageBean entries, references and suggested responses in the shapes used by SmartAnswerBean,
 * and a finished flag. It also keeps the TextView, ViewGroup and SpannableString used to show the
 * answer, so the bean is tied to specific view objects. Only getMessage creates anything on
 * demand; every other getter returns whatever was last set, which may be null.
 */
package com.obdenix.home.model;

import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import smartqa.AnswerState;

public class SmartChatBean {
    private String question;
    private String content;
    private boolean repeat;
    private ArrayList<MessageBean> message;
    private ArrayList<SmartAnswerBean.ReferenceBean> reference;
    private SpannableString answerSpan;
    private TextView answerView;
    private TextView repeatView;
    private ViewGroup answerContainer;
    private ArrayList<String> suggested_response;
    /**
     * The NONE default is always overwritten by the only constructor, which stores whatever state
     * it receives, null included.
     */
    private AnswerState state = AnswerState.NONE;

    public SmartChatBean(String question, AnswerState state) {
        this.question = question;
        this.state = state;
    }

    public ViewGroup getAnswerContainer() {
        return answerContainer;
    }

    public SpannableString getAnswerSpan() {
        return answerSpan;
    }

    public TextView getAnswerView() {
        return answerView;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<MessageBean> getMessage() {
        // Creates the list on first read so callers can append to it without a null check. Later
        // calls return that same list until setMessage replaces it, and after setMessage(null) the
        // next call builds a fresh empty list.
        if (message == null) {
            message = new ArrayList<>();
        }
        return message;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Uses SmartAnswerBean.ReferenceBean, so an answer's references can be stored here as the same
     * objects.
     */
    public ArrayList<SmartAnswerBean.ReferenceBean> getReference() {
        return reference;
    }

    public TextView getRepeatView() {
        return repeatView;
    }

    public AnswerState getState() {
        return state;
    }

    public ArrayList<String> getSuggested_response() {
        return suggested_response;
    }

    public boolean isChatFinish() {
        return chatFinish;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setAnswerContainer(ViewGroup answerContainer) {
        this.answerContainer = answerContainer;
    }

    public void setAnswerSpan(SpannableString answerSpan) {
        this.answerSpan = answerSpan;
    }

    public void setAnswerView(TextView answerView) {
        this.answerView = answerView;
    }

    public void setChatFinish(boolean chatFinish) {
        this.chatFinish = chatFinish;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage(ArrayList<MessageBean> message) {
        this.message = message;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setReference(ArrayList<SmartAnswerBean.ReferenceBean> reference) {
        this.reference = reference;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setRepeatView(TextView repeatView) {
        this.repeatView = repeatView;
    }

    public void setState(AnswerState state) {
        this.state = state;
    }

    public void setSuggested_response(ArrayList<String> suggested_response) {
        this.suggested_response = suggested_response;
    }

    /**
     * Starts false and changes only through setChatFinish. It is separate from state, and nothing
     * here keeps the two consistent.
     */
    private boolean chatFinish;

    /**
     * Pairs one message string with an AnswerState. Both are set by the constructor and may be
     * changed later through the setters.
     */
    public static class MessageBean {
        private AnswerState answerStatus;
        private String message;

        public MessageBean(AnswerState answerStatus, String message) {
            this.answerStatus = answerStatus;
            this.message = message;
        }

        public AnswerState getAnswerStatus() {
            return answerStatus;
        }

        public String getMessage() {
            return message;
        }

        public void setAnswerStatus(AnswerState answerStatus) {
            this.answerStatus = answerStatus;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
