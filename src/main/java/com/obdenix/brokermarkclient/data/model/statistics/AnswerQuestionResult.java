/*
 * Plain public-field record for one question and its answer about a stock, with separate long
 * values for the question, answer, create and update times.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

/**
 * 问答
 */
public class AnswerQuestionResult {

    public int id;
    public int mktCode;
    public String stkCode;
    public String stkName;
    public String question;
    public long qdate;
    public String answer;
    public long adate;
    public long createDate;
    public long updateDate;
}
