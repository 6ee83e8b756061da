/*
 * Holds one content list item as public mutable fields, filled only through its two constructors.
 * The longer constructor also sets the watchlist extension fields (subtype, docid, attid, pagenum,
 * authority), while the shorter one leaves them at Java defaults. Nothing here checks or changes a
 * value, so any null or empty string the caller passes is what readers see.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

public class AllContentEntity
{
    public String title;
    public String hit;
    public String brokerName;
    public String openName;
    public String type;
    public String industry;
    public String docTypeName;
    public String author;
    public String createat;
    public String id;
    public String url;// 更多按钮的url
	//自选股的扩展字段
    public String subtype;
    public String docid;
    public String attid;
    public String pagenum;
    public boolean authority;
    /**
     * Copies every argument into the field of the same name, following the parameter order; all
     * sixteen fields are set.
     */
    public AllContentEntity(String title, String hit, String brokerName, String openName,
            String type, String industry, String docTypeName, String author, String createat,
            String id, String url,String subtype,String docid,String attid,String pagenum,boolean authority){
        this.title =title;
        this.hit = hit;
        this.brokerName = brokerName;
        this.openName = openName;
        this.type = type;
        this.industry= industry;
        this.docTypeName = docTypeName;
        this.author=author;
        this.createat = createat;
        this.id = id;
        this.url = url;

        this.subtype = subtype;
        this.docid= docid;
        this.attid = attid;
        this.pagenum = pagenum;
        this.authority= authority;
    }


    /**
     * Sets only the first eleven fields. subtype, docid, attid and pagenum stay null and authority
     * stays false, so code that reads those must handle the defaults.
     */
    public AllContentEntity(String title, String hit, String brokerName, String openName,
                            String type, String industry, String docTypeName, String author, String createat,
                            String id, String url)
    {
        this.title =title;
        this.hit = hit;
        this.brokerName = brokerName;
        this.openName = openName;
        this.type = type;
        this.industry= industry;
        this.docTypeName = docTypeName;
        this.author=author;
        this.createat = createat;
        this.id = id;
        this.url = url;
    }
}
