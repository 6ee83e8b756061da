/*
 * Response over HttpResult that pairs a public list of question-and-answer records with a
 * Pagedresult page object named pr.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;

import java.util.List;

public class AnswerQuestionData  extends HttpResult {
    public List<AnswerQuestionResult> qaSurveys;
    public Pagedresult pr;
}
