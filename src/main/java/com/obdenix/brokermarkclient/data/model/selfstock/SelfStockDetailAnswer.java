/*
 * Parsed response carrying a shared PrBean and a list of InvestorListBean entries. getInvestorList
 * never returns null, handing back a new empty list that is not stored, while getPr returns null
 * when unset.
 */
package com.obdenix.brokermarkclient.data.model.selfstock;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.PrBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.ArrayList;
import java.util.List;

public class SelfStockDetailAnswer extends HttpResult {

    private PrBean pr;
    private List<InvestorListBean> investorList;

    public PrBean getPr() {
        return pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    public List<InvestorListBean> getInvestorList() {
        return investorList==null?new ArrayList<InvestorListBean>():investorList;
    }

    public void setInvestorList(List<InvestorListBean> investorList) {
        this.investorList = investorList;
    }

    /**
     * Declares no members, so each entry has exactly the fields of CommonEsBean.
     */
    public static class InvestorListBean extends CommonEsBean {
    }
}
