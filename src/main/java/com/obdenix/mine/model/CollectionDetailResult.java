/*
 * Wraps a response listing collected reports together with the paging block, adding both to the
 * common HttpResult fields.
 */
package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class CollectionDetailResult extends HttpResult {
    private CommonEsPr pagedresult;
    private ArrayList<ReportBean> reports;

    public CommonEsPr getPagedresult(){
        return pagedresult;
    }

    public ArrayList<ReportBean> getReports(){
        return reports;
    }

    public void setPagedresult(CommonEsPr pagedresult){
        this.pagedresult=pagedresult;
    }

    public void setReports(ArrayList<ReportBean> reports){
        this.reports=reports;
    }

    /**
     * One collected report: the CommonEsBean fields plus a data id, a note and a selection flag.
     */
    public static class ReportBean extends CommonEsBean{
        private String dataId;
        private String note;
        /**
         * Defaults to false; in the shown code only setSelect changes it.
         */
        private boolean select;

        public String getDataId(){
            return dataId;
        }

        public String getNote(){
            return note;
        }

        public boolean isSelect(){
            return select;
        }

        public void setDataId(String dataId){
            this.dataId=dataId;
        }

        public void setNote(String note){
            this.note=note;
        }

        public void setSelect(boolean select){
            this.select=select;
        }
    }
}
