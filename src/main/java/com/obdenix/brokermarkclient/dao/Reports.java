/*
 * Models a report list entry and turns server JSON into lists of them. getReportsList takes JSON
 * with a "reports" array, and getReportsListNoKey takes the array text itself. Both pass it to
 * AnalystCache for parsing and then through getReprtL, which drops attachments whose names do not
 * end in a PDF, Word, PowerPoint or Excel extension. Parsing errors are printed and an empty list
 * comes back, so callers do not receive the exception.
 */
package com.obdenix.brokermarkclient.dao;

import android.text.TextUtils;
import android.util.Log;

import com.obdenix.brokermarkclient.tool.AnalystCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reports {
    private int OBJID;
    private String DOCID;
    private String TITLE;
    private String BROKERNAME;
    private String BROKERID;
    private String WRITETIME;
    private String PAGENUM;
    private String ORIGINALAUTHOR;
    private String RN2;
    private String RN3;
    private String ATTACHCOUNT;
    private String READTYPE;
    private String CREATETIME;
    private String STATUS;
    private String DATE1;
    private String DATE2;
    private String ISSUEDATE;
    private String STKCODE;

    /**
     * Only this list is filtered by getReprtL, and the single V_ATTACH attachment is left as
     * parsed.
     */
    private List<Attachment> attachments;
    private Attachment V_ATTACH;

    //true正在下载，false没有正在下载的文件
    private boolean downloadbl;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }

    public String getDATE2() {
        return DATE2;
    }

    public void setDATE2(String DATE2) {
        this.DATE2 = DATE2;
    }

    public Attachment getV_ATTACH() {
        return V_ATTACH;
    }

    public void setV_ATTACH(Attachment v_ATTACH) {
        V_ATTACH = v_ATTACH;
    }

    public String getISSUEDATE() {
        return ISSUEDATE;
    }

    public void setISSUEDATE(String ISSUEDATE) {
        this.ISSUEDATE = ISSUEDATE;
    }

    public String getSTKCODE() {
        return STKCODE;
    }

    public void setSTKCODE(String STKCODE) {
        this.STKCODE = STKCODE;
    }

    public boolean isDownloadbl() {
        return downloadbl;
    }

    public void setDownloadbl(boolean downloadbl) {
        this.downloadbl = downloadbl;
    }

    public String getDOCID() {
        return DOCID;
    }

    public void setDOCID(String DOCID) {
        this.DOCID = DOCID;
    }

    public String getREADTYPE() {
        return READTYPE;
    }

    public void setREADTYPE(String READTYPE) {
        this.READTYPE = READTYPE;
    }

    public String getCREATETIME() {
        // Null and empty both map to "0", so a missing time yields "0" instead of "" or null.
        if (TextUtils.isEmpty(CREATETIME)) {
            return "0";
        }
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getTITLE() {
        // Null becomes an empty string here, as for BROKERNAME and WRITETIME below. The other
        // getters in this class return null unchanged.
        return TITLE == null ? "" : TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getBROKERNAME() {
        return BROKERNAME == null ? "" : BROKERNAME;
    }

    public void setBROKERNAME(String BROKERNAME) {
        this.BROKERNAME = BROKERNAME;
    }

    public String getBROKERID() {
        return BROKERID;
    }

    public void setBROKERID(String BROKERID) {
        this.BROKERID = BROKERID;
    }

    public String getWRITETIME() {
        return WRITETIME == null ? "" : WRITETIME;
    }

    public void setWRITETIME(String WRITETIME) {
        this.WRITETIME = WRITETIME;
    }

    public String getORIGINALAUTHOR() {
        return ORIGINALAUTHOR;
    }

    public void setORIGINALAUTHOR(String ORIGINALAUTHOR) {
        this.ORIGINALAUTHOR = ORIGINALAUTHOR;
    }

    public String getPAGENUM() {
        return PAGENUM;
    }

    public void setPAGENUM(String PAGENUM) {
        this.PAGENUM = PAGENUM;
    }

    public String getRN2() {
        return RN2;
    }

    public void setRN2(String RN2) {
        this.RN2 = RN2;
    }

    public String getRN3() {
        return RN3;
    }

    public void setRN3(String RN3) {
        this.RN3 = RN3;
    }

    public String getATTACHCOUNT() {
        return ATTACHCOUNT;
    }

    public void setATTACHCOUNT(String ATTACHCOUNT) {
        this.ATTACHCOUNT = ATTACHCOUNT;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public static List<Reports> getReportsList(String content) {
        List<Reports> list = new ArrayList<>();
        try {
            // A malformed string throws here and falls to the catch, leaving list empty.
            JSONObject object = new JSONObject(content);
            // Without a "reports" key the empty list passes through, and getReprtL returns it
            // unchanged.
            if (object.has("reports")) {
                JSONArray jsonArray = object.getJSONArray("reports");
                // The array is turned back into text because the parser takes a string, the same
                // form that getReportsListNoKey hands it directly.
                list = AnalystCache.getInstance().parseReportList(jsonArray.toString()) ;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return getReprtL(list);
    }

    public static List<Reports> getReportsListNoKey(String content) {
        List<Reports> list = new ArrayList<>();
        try {
            list = AnalystCache.getInstance().parseReportList(content);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return getReprtL(list);
    }

    /**
     * Removes attachments whose file extension is not a supported document type.
     */
    public static List<Reports> getReprtL(List<Reports> list) {
        // Changes each report's attachments list in place and returns the same list object it was
        // given. Any filtering finished before an exception stays done.
        try {
            for (int pos = 0; pos < list.size(); pos++) {
                Reports report = list.get(pos);
                if (null != report && null != report.getAttachments()) {
                    // A report with a null attachments list is skipped.
                    int size = report.getAttachments().size();
                    for (int subPos = 0; subPos < size; subPos++) {
                        Log.e("getAttachments-->", pos + "");
                        String name = report.getAttachments().get(subPos).getNAME();
                        // The text after the last dot is the extension, and it is compared
                        // ignoring case. With no dot, lastIndexOf gives -1, so the whole name is
                        // compared. For example, "report.PDF" gives "PDF" and is kept, while
                        // "readme" gives "readme" and is removed.
                        String lastName = name.substring(name.lastIndexOf(".") + 1);
                        if (lastName.equalsIgnoreCase("pdf")
                                || lastName.equalsIgnoreCase("doc") || lastName.equalsIgnoreCase("docx")
                                || lastName.equalsIgnoreCase("ppt") || lastName.equalsIgnoreCase("pptx")
                                || lastName.equalsIgnoreCase("xls") || lastName.equalsIgnoreCase("xlsx")
                        ) {
                        } else {
                            // After removal the next element moves down into subPos, so size and
                            // subPos step back to re-examine that index. For example, with a.txt
                            // and b.pdf, removing index 0 leaves b.pdf at 0, which the next pass
                            // checks.
                            report.getAttachments().remove(subPos);
                            size--;
                            subPos--;
                        }
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally makes the method hand back list even after an exception, and
            // a null list argument comes back as null.
            return list;
        }
    }



    /**
     * An int, so an entry with no id reads as 0.
     */
    public int getOBJID() {
        return OBJID;
    }

    public void setOBJID(int OBJID) {
        this.OBJID = OBJID;
    }

}
