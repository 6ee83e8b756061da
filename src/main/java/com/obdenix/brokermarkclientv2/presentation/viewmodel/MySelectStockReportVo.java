/*
 * Holds one report row in a stock's report list, with an isAllData flag set alongside the report
 * fields by its single constructor.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

public class MySelectStockReportVo
{
    public int OBJID;
    public String UPDATETIMESTAMP;
    public String DOCCOLUMNDESC;
    public String BROKERNAME;
    public String TITLE;
    public String ORIGINALAUTHOR;
    public int PAGENUM;
    public String DOCTYPENAME;

    /**
     * Set only from the constructor's last argument.
     */
    public boolean isAllData;

    /**
     * Copies all nine arguments in parameter order, with no checks.
     */
    public MySelectStockReportVo(int OBJID, String UPDATETIMESTAMP, String DOCCOLUMNDESC, String BROKERNAME, String TITLE, String ORIGINALAUTHOR, int PAGENUM, String DOCTYPENAME,boolean isAllData)
    {
        this.OBJID = OBJID;
        this.UPDATETIMESTAMP = UPDATETIMESTAMP;
        this.DOCCOLUMNDESC = DOCCOLUMNDESC;
        this.BROKERNAME = BROKERNAME;
        this.TITLE = TITLE;
        this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        this.PAGENUM = PAGENUM;
        this.DOCTYPENAME = DOCTYPENAME;
        this.isAllData=isAllData;
    }
}
