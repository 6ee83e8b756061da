/*
 * Holds one report entry as public upper-case fields with no logic, on top of HttpResult. Numeric
 * fields default to 0, except PAGENUM. Each rank appears both as an int and as a separate origin
 * string.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class KybReportsItem extends HttpResult {

    public int RN1;
    public int RN2;
    public int RN3;
    public int OBJID;
    public String CREATETIMESTAMP;
    public String DOCCOLUMNDESC;
    public int BROKERID;
    public String BROKERNAME;
    public int DOCTYPEID;
    public String FAANALYSTID;
    public String FAANALYSTNAME;
    public String FACONTACTID;
    public String FACONTACTNAME;
    public int IMAGEFLAG;
    public int INDUSTRYRANK;
    public String INDUSTRYRANKORIGIN;
    public int INVESTRANK;
    public String INVESTRANKORIGIN;
    public double TARGETPRICE;
    public String ORIGINALAUTHOR;
    public String ORIGINALTITLE;
    public String UPDATETIMESTAMP;
    public String WRITETIME;
    /**
     * Declared as Integer, unlike the other numeric fields, so it can be null. Assigning it to an
     * int or doing arithmetic on it while null throws NullPointerException.
     */
    public Integer PAGENUM;
    public String STKCODE;
    public String STKNAME;
    public String TITLE;
    public String CSR2012INDUSTRYCODE;
    public int STATUS;
    public int DOCCOLUMNID;
    public int ATTACHMENTFLAG;
    public int READ_LOG;
    public String INVTYPE;
    public String ORDERTIME;
    public String ORIGINALINDUSTRYNAME;
    public String SINITEKINDUSTRYCODE;
    public String INVESTRANKORIGIN2;
    public String DOCTYPENAME;
}
