/*
 * Declares two list queries that both return the NegativeNews model, plus a no-argument call for
 * the consensus types as a TypeResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclient.data.model.negative.TypeResult;

public interface NegativeNewsRepository {
    /**
     * Takes thirteen filters, mixing strings, booleans and ints; sorting is passed as a column
     * name plus a sort type string.
     */
    NegativeNews getNegativeNewsList(String userId,String keyword,String relation,boolean hasChange,String projectId,String startTime,String endTime,boolean isUp,int eventType,int pageNumber,String date,String sortColumnName,String sortType);
    NegativeNews getImportantConsensusList(String date,boolean hasAbnor,String stockInfo,int industryID,int showType,String keyword,String sortColumnName,String sortType);
    TypeResult getImportantConsensusTypeList();
}
