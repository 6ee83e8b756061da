/*
 * Holds one report row in a plate list. Three constructors build it, each adding fields to the one
 * before: the base eight, then DOCCOLUMN, then the image flag and id. readCount and the lower-case
 * brokerName are separate fields that no constructor sets.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

public class PlateReportVO {
    public String id;
    public String TITLE;
    public String ORIGINALAUTHOR;// 具体作者
    public int PAGENUM; // 页数
    public String BROKERNAME;// 券商
    public String DOCTYPENAME;// 类型
    public String DOCCOLUMNDESC;// 类型
    public String UPDATETIMESTAMP;
    public int BROKERID;
    public boolean b_image2;
    public int DOCCOLUMN;
    /**
     * No constructor sets this, so it stays 0 until assigned.
     */
    public int readCount;
    /**
     * A separate field from BROKERNAME, since Java names are case-sensitive. Nothing here sets it,
     * so it stays null until assigned.
     */
    public String brokerName;
    /**
     * DOCCOLUMN stays 0, b_image2 false, and id null.
     */
    public PlateReportVO(String TITLE, String BROKERNAME,String ORIGINALAUTHOR, int PAGENUM,String DOCTYPENAME, String DOCCOLUMNDESC,  String UPDATETIMESTAMP, int BROKERID) {
        this.TITLE = TITLE;
        this.BROKERNAME = BROKERNAME;
        this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        this.PAGENUM = PAGENUM;
        this.DOCTYPENAME= DOCTYPENAME;
        this.DOCCOLUMNDESC = DOCCOLUMNDESC;
        this.UPDATETIMESTAMP = UPDATETIMESTAMP;
        this.BROKERID = BROKERID;
    }
    /**
     * Adds DOCCOLUMN; b_image2 stays false and id null.
     */
    public PlateReportVO(String TITLE, String BROKERNAME,String ORIGINALAUTHOR, int PAGENUM,String DOCTYPENAME, String DOCCOLUMNDESC,  String UPDATETIMESTAMP, int BROKERID,int DOCCOLUMN) {
        this.TITLE = TITLE;
        this.BROKERNAME = BROKERNAME;
        this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        this.PAGENUM = PAGENUM;
        this.DOCTYPENAME= DOCTYPENAME;
        this.DOCCOLUMNDESC = DOCCOLUMNDESC;
        this.UPDATETIMESTAMP = UPDATETIMESTAMP;
        this.BROKERID = BROKERID;
        this.DOCCOLUMN = DOCCOLUMN;
    }

    /**
     * Sets all eleven constructor-backed fields, including b_image2 and id.
     */
    public PlateReportVO(String TITLE, String BROKERNAME,String ORIGINALAUTHOR, int PAGENUM,String DOCTYPENAME, String DOCCOLUMNDESC,  String UPDATETIMESTAMP, int BROKERID,int DOCCOLUMN,boolean b_image2,String id) {
        this.TITLE = TITLE;
        this.BROKERNAME = BROKERNAME;
        this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        this.PAGENUM = PAGENUM;
        this.DOCTYPENAME= DOCTYPENAME;
        this.DOCCOLUMNDESC = DOCCOLUMNDESC;
        this.UPDATETIMESTAMP = UPDATETIMESTAMP;
        this.BROKERID = BROKERID;
        this.DOCCOLUMN = DOCCOLUMN;
        this.b_image2=b_image2;
        this.id=id;
    }
}
