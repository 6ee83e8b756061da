/*
 * Carries one research-report row for a classified list as public fields that its two constructors
 * fill. The sixteen-argument form sets the basic report data. The twenty-argument form adds the
 * attachment object, read count, broker id and SINITEKINDUSTRYCODE. Field names mix lower camel
 * case with upper-case names, and callers must use each one exactly as written, such as pageunm
 * and originaLauthor. id, pageunm and both rank fields are ints, and every other text value is a
 * String.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportAttachInfo;

public class ClassificationVO {

	
	public String type;
	public int id;
	public String title;
	public String createTime;
	public boolean isHuiXingZhen;
	public String originaLauthor;
	public int pageunm;
	public String BROKERNAME;

	public String INVESTRANKORIGIN;
	public String STKNAME;
	public String STKCODE;
	public String DOCTYPENAME;
	public String DOCCOLUMNDESC;
	public int INVESTRANK;
	public String INDUSTRYRANKORIGIN;
	public int INDUSTRYRANK;
	public KybReportAttachInfo attachInfo;

	//阅读量
	public int readCount;
	//券商Id
	public String brokerId;

	public String SINITEKINDUSTRYCODE;

	/**
	 * 研报
	 * @param type
	 * @param id
	 * @param title
	 * @param createTime
	 * @param isHuiXingZhen
	 * @param originaLauthor
     */
	public ClassificationVO(String type, int id, String title, String createTime, boolean isHuiXingZhen, String originaLauthor,int pageunm,String INVESTRANKORIGIN,String STKNAME,String STKCODE,String DOCTYPENAME,String DOCCOLUMNDESC,int INVESTRANK,String INDUSTRYRANKORIGIN,int INDUSTRYRANK,String BROKERNAME) {
		// BROKERNAME is the last parameter but is stored right after originaLauthor, so positional
		// callers must follow the signature, not the field order. attachInfo, brokerId and
		// SINITEKINDUSTRYCODE stay null and readCount stays 0 with this constructor.
		this.type = type;
		this.id = id;
		this.title = title;
		this.createTime = createTime;
		this.isHuiXingZhen = isHuiXingZhen;
		this.originaLauthor = originaLauthor;
		this.BROKERNAME=BROKERNAME;
		this.pageunm=pageunm;
		this.INVESTRANKORIGIN=INVESTRANKORIGIN;
		this.STKNAME=STKNAME;
		this.STKCODE=STKCODE;
		this.DOCTYPENAME=DOCTYPENAME;
		this.DOCCOLUMNDESC=DOCCOLUMNDESC;

		this.INVESTRANK=INVESTRANK;
		this.INDUSTRYRANKORIGIN=INDUSTRYRANKORIGIN;
		this.INDUSTRYRANK=INDUSTRYRANK;
	}

	/**
	 * 研报新的
	 * @param type
	 * @param id
	 * @param title
	 * @param createTime
	 * @param isHuiXingZhen
	 * @param originaLauthor
	 * @param pageunm
	 * @param INVESTRANKORIGIN
	 * @param STKNAME
	 * @param STKCODE
	 * @param DOCTYPENAME
	 * @param DOCCOLUMNDESC
	 * @param INVESTRANK
	 * @param INDUSTRYRANKORIGIN
	 * @param INDUSTRYRANK
	 * @param BROKERNAME
	 * @param attachInfo 附件信息
	 * @param readcount 阅读量
	 */
	public ClassificationVO(String type, int id, String title, String createTime, boolean isHuiXingZhen, String originaLauthor,int pageunm,String INVESTRANKORIGIN,String STKNAME,String STKCODE,String DOCTYPENAME,String DOCCOLUMNDESC,int INVESTRANK,String INDUSTRYRANKORIGIN,int INDUSTRYRANK,String BROKERNAME,KybReportAttachInfo attachInfo,int readcount,String brokerid,String SINITEKINDUSTRYCODE) {
		// Sets the same sixteen fields as the shorter constructor, then the four trailing
		// parameters. The last four map from differently cased parameter names: readcount to
		// readCount and brokerid to brokerId.
		this.type = type;
		this.id = id;
		this.title = title;
		this.createTime = createTime;
		this.isHuiXingZhen = isHuiXingZhen;
		this.originaLauthor = originaLauthor;
		this.BROKERNAME=BROKERNAME;
		this.pageunm=pageunm;
		this.INVESTRANKORIGIN=INVESTRANKORIGIN;
		this.STKNAME=STKNAME;
		this.STKCODE=STKCODE;
		this.DOCTYPENAME=DOCTYPENAME;
		this.DOCCOLUMNDESC=DOCCOLUMNDESC;
		this.INVESTRANK=INVESTRANK;
		this.INDUSTRYRANKORIGIN=INDUSTRYRANKORIGIN;
		this.INDUSTRYRANK=INDUSTRYRANK;
		this.attachInfo=attachInfo;
		// The lower-case parameter readcount feeds the camel-case field readCount; the two are
		// separate names.
		this.readCount=readcount;
		this.brokerId=brokerid;
		this.SINITEKINDUSTRYCODE=SINITEKINDUSTRYCODE;
	}
}
