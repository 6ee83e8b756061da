package com.obdenix.brokermarkclient.data.model.kanyanbao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class KybReports implements Serializable {

    public String OBJID;
    public String TITLE;
    public String ORIGINALAUTHOR;
    public String BROKERNAME;
    public String BROKERID;
    public String ORIGINALINDUSTRYNAME;
    public String SINITEKINDUSTRYCODE;
    public String PAGENUM;
    public String CREATETIMESTAMP;
    public int READ_LOG;
    public String STKCODE;
    public String STKNAME;
    public String INVESTRANK;
    public int INVESTRANKTYPE;
    public String PREINVESTRANK;
    public String INDUSTRYRANK;
    public String TARGETPRICE;
    public int TARGETPRICETYPE;
    public String PRETARGETPRICE;

}
