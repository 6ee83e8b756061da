/*
 * Holds one selected document entry as public upper-case fields with no logic. Because it extends
 * HttpResult, each entry also carries whatever that base type holds.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class KybMySelect extends HttpResult {

    public int RN1;
    public int RN2;
    public int RN3;
    public String CREATETIMESTAMP;
    public String DOCCOLUMNDESC;
    public int BROKERID;
    public String BROKERNAME;
    public int DOCTYPEID;
    public String DOCTYPENAME;
    public int IMAGEFLAG;
    public int INVESTRANK;
    public int INDUSTRYRANK;
    /**
     * Held as a float here, while KybReportsItem holds its TARGETPRICE as a double.
     */
    public float TARGETPRICE;
    public String ORIGINALAUTHOR;
    public String ORIGINALTITLE;
    public int PAGENUM;
    public String TITLE;
    public String UPDATETIMESTAMP;
    public int ATTACHMENTFLAG;
    public int DOCCOLUMNID;
    public int STATUS;
    public String WRITETIME;
    public int OBJID;
    public int READ_LOG;


}
