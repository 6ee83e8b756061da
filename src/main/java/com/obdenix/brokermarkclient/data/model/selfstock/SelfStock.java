package com.obdenix.brokermarkclient.data.model.selfstock;

import android.text.TextUtils;

/**
 * Stock summary in which every value is held as a String. Most getters return the raw field and so
 * may return null. The exceptions are getSTKCODE, getSTKNAME and getFLUCTUATETARGETPRICE, which
 * return "" for null or empty; getTARGETPRICE and getTARGETPRICEINCREASE, which return "0"; and
 * getMARKET, which returns "" only for null.
 */
public class SelfStock {

	private String EPS2;
    private String EPS2TYPE;
    private String EPS3;
    private String EPS3TYPE;
    private String PE2;
    private String PE3;
    private String PE2TYPE;
    private String PE3TYPE;

    private String FLUCTUATEEPS1;//业绩波动率1
    private String FLUCTUATEEPS2;//业绩波动率2
    private String ACTUALEPS;//realEPS
    private String ACTUALPE;//realPE
    private String ACTUALYEAR;//realYEAR
    
    private String COL1TYPE;
    
    private String YEARE2;//yearE2
    private String YEARE3;//yearE3
    
    private String PINYIN;//拼音
    private String STKCODE;//股票代码
    private String STKNAME;//股票名称
    private String MARKET;//市场代码
    private String MKTCODE;
    private String CONCERNCOUNT;
    private String INDUSTRYCODE;
    private String INVESTMENTGRADE;//投资评级
    private String FLUCTUATEGRADE;//波动评级
    private String LASTTRADEDATE;//最后交易日期
    private String CLOSEPRICE;//收盘价
    private String RECOMMFORECAST;//机构预测
    
    private String TARGETPRICE;//目标价格
    private String TARGETPRICEINCREASE;
    private String FLUCTUATETARGETPRICE;
    private String MAXTRADEDATE;
    private String INDUSTRYNAME;//行业名称

	/**
	 * No-argument constructor. Every field starts as null until a setter runs.
	 */
	public SelfStock(){
	}

    /**
     * @return the yEARE2
     */
    public String getYEARE2() {
        return YEARE2;
    }


    /**
     * @param value the yEARE2 to set
     */
    public void setYEARE2(String value) {
        this.YEARE2 = value;
    }


    /**
     * @return the yEARE3
     */
    public String getYEARE3() {
        return YEARE3;
    }


    /**
     * @param value the yEARE3 to set
     */
    public void setYEARE3(String value) {
        this.YEARE3 = value;
    }

    /**
     * @return the pINYIN
     */
    public String getPINYIN() {
        return PINYIN;
    }


    /**
     * @param value the pINYIN to set
     */
    public void setPINYIN(String value) {
        this.PINYIN = value;
    }


    /**
     * @return the ePS2TYPE
     */
    public String getEPS2TYPE() {
        return EPS2TYPE;
    }


    /**
     * @param value the ePS2TYPE to set
     */
    public void setEPS2TYPE(String value) {
        this.EPS2TYPE = value;
    }


    /**
     * @return the ePS2
     */
    public String getEPS2() {
        return EPS2;
    }


    /**
     * @param value the ePS2 to set
     */
    public void setEPS2(String value) {
        this.EPS2 = value;
    }


    /**
     * @return the sTKCODE
     */
    public String getSTKCODE() {
        // Null or empty becomes "", so getKey never puts "null" into the key.
        return TextUtils.isEmpty(STKCODE)?"":STKCODE;
    }

    /**
     * @param value the sTKCODE to set
     */
    public void setSTKCODE(String value) {
        this.STKCODE = value;
    }


    /**
     * @return the ePS3
     */
    public String getEPS3() {
        return EPS3;
    }


    /**
     * @param value the ePS3 to set
     */
    public void setEPS3(String value) {
        this.EPS3 = value;
    }


    /**
     * @return the fLUCTUATEEPS1
     */
    public String getFLUCTUATEEPS1() {
        return FLUCTUATEEPS1;
    }


    /**
     * @param value the fLUCTUATEEPS1 to set
     */
    public void setFLUCTUATEEPS1(String value) {
        this.FLUCTUATEEPS1 = value;
    }


    /**
     * @return the fLUCTUATEEPS2
     */
    public String getFLUCTUATEEPS2() {
        return FLUCTUATEEPS2;
    }


    /**
     * @param value the fLUCTUATEEPS2 to set
     */
    public void setFLUCTUATEEPS2(String value) {
        this.FLUCTUATEEPS2 = value;
    }


    /**
     * @return the cOL1TYPE
     */
    public String getCOL1TYPE() {
        return COL1TYPE;
    }


    /**
     * @param value the cOL1TYPE to set
     */
    public void setCOL1TYPE(String value) {
        this.COL1TYPE = value;
    }


    /**
     * @return the pE2TYPE
     */
    public String getPE2TYPE() {
        return PE2TYPE;
    }


    /**
     * @param value the pE2TYPE to set
     */
    public void setPE2TYPE(String value) {
        this.PE2TYPE = value;
    }


    /**
     * @return the mAXTRADEDATE
     */
    public String getMAXTRADEDATE() {
        return MAXTRADEDATE;
    }


    /**
     * @param value the mAXTRADEDATE to set
     */
    public void setMAXTRADEDATE(String value) {
        this.MAXTRADEDATE = value;
    }


    /**
     * @return the aCTUALPE
     */
    public String getACTUALPE() {
        return ACTUALPE;
    }


    /**
     * @param value the aCTUALPE to set
     */
    public void setACTUALPE(String value) {
        this.ACTUALPE = value;
    }


    /**
     * @return the sTKNAME
     */
    public String getSTKNAME() {
        // Null or empty becomes "", so callers can display the name without a null check.
        return TextUtils.isEmpty(STKNAME)?"":STKNAME;
    }


    /**
     * @param value the sTKNAME to set
     */
    public void setSTKNAME(String value) {
        this.STKNAME = value;
    }


    /**
     * @return the cONCERNCOUNT
     */
    public String getCONCERNCOUNT() {
        return CONCERNCOUNT;
    }


    /**
     * @param value the cONCERNCOUNT to set
     */
    public void setCONCERNCOUNT(String value) {
        this.CONCERNCOUNT = value;
    }


    /**
     * @return the mKTCODE
     */
    public String getMKTCODE() {
        return MKTCODE;
    }


    /**
     * @param value the mKTCODE to set
     */
    public void setMKTCODE(String value) {
        this.MKTCODE = value;
    }


    /**
     * @return the ePS3TYPE
     */
    public String getEPS3TYPE() {
        return EPS3TYPE;
    }


    /**
     * @param value the ePS3TYPE to set
     */
    public void setEPS3TYPE(String value) {
        this.EPS3TYPE = value;
    }


    /**
     * @return the iNDUSTRYCODE
     */
    public String getINDUSTRYCODE() {
        return INDUSTRYCODE;
    }


    /**
     * @param value the iNDUSTRYCODE to set
     */
    public void setINDUSTRYCODE(String value) {
        this.INDUSTRYCODE = value;
    }


    /**
     * @return the pE2
     */
    public String getPE2() {
        return PE2;
    }


    /**
     * @param value the pE2 to set
     */
    public void setPE2(String value) {
        this.PE2 = value;
    }


    /**
     * @return the pE3
     */
    public String getPE3() {
        return PE3;
    }


    /**
     * @param value the pE3 to set
     */
    public void setPE3(String value) {
        this.PE3 = value;
    }


    /**
     * @return the iNVESTMENTGRADE
     */
    public String getINVESTMENTGRADE() {
        return INVESTMENTGRADE;
    }


    /**
     * @param value the iNVESTMENTGRADE to set
     */
    public void setINVESTMENTGRADE(String value) {
        this.INVESTMENTGRADE = value;
    }


    /**
     * @return the fLUCTUATEGRADE
     */
    public String getFLUCTUATEGRADE() {
        return FLUCTUATEGRADE;
    }


    /**
     * @param value the fLUCTUATEGRADE to set
     */
    public void setFLUCTUATEGRADE(String value) {
        this.FLUCTUATEGRADE = value;
    }


    /**
     * @return the lASTTRADEDATE
     */
    public String getLASTTRADEDATE() {
        return LASTTRADEDATE;
    }


    /**
     * @param value the lASTTRADEDATE to set
     */
    public void setLASTTRADEDATE(String value) {
        this.LASTTRADEDATE = value;
    }


    /**
     * @return the cLOSEPRICE
     */
    public String getCLOSEPRICE() {
        return CLOSEPRICE;
    }


    /**
     * @param value the cLOSEPRICE to set
     */
    public void setCLOSEPRICE(String value) {
        this.CLOSEPRICE = value;
    }


    /**
     * @return the aCTUALEPS
     */
    public String getACTUALEPS() {
        return ACTUALEPS;
    }


    /**
     * @param value the aCTUALEPS to set
     */
    public void setACTUALEPS(String value) {
        this.ACTUALEPS = value;
    }


    /**
     * @return the rECOMMFORECAST
     */
    public String getRECOMMFORECAST() {
        return RECOMMFORECAST;
    }


    /**
     * @param value the rECOMMFORECAST to set
     */
    public void setRECOMMFORECAST(String value) {
        this.RECOMMFORECAST = value;
    }


    /**
     * @return the aCTUALYEAR
     */
    public String getACTUALYEAR() {
        return ACTUALYEAR;
    }


    /**
     * @param value the aCTUALYEAR to set
     */
    public void setACTUALYEAR(String value) {
        this.ACTUALYEAR = value;
    }


    /**
     * @return the tARGETPRICEINCREASE
     */
    public String getTARGETPRICEINCREASE() {
        // Null or empty becomes "0", so parsing the result as a number yields 0 instead of
        // throwing.
        return TextUtils.isEmpty(TARGETPRICEINCREASE)?"0":TARGETPRICEINCREASE;
    }


    /**
     * @param value the tARGETPRICEINCREASE to set
     */
    public void setTARGETPRICEINCREASE(String value) {
        this.TARGETPRICEINCREASE = value;
    }
	
	
	/**
     * @return the fLUCTUATETARGETPRICE
     */
    public String getFLUCTUATETARGETPRICE() {
        // Returns "" rather than "0" when unset, so passing the result straight to
        // Double.parseDouble throws NumberFormatException.
        return TextUtils.isEmpty(FLUCTUATETARGETPRICE)?"":FLUCTUATETARGETPRICE;
    }


    /**
     * @param value the fLUCTUATETARGETPRICE to set
     */
    public void setFLUCTUATETARGETPRICE(String value) {
        this.FLUCTUATETARGETPRICE = value;
    }


    /**
     * @return the tARGETPRICE
     */
    public String getTARGETPRICE() {
        // Null or empty becomes "0", the same default as getTARGETPRICEINCREASE.
        return TextUtils.isEmpty(TARGETPRICE)?"0":TARGETPRICE;
    }


    /**
     * @param value the tARGETPRICE to set
     */
    public void setTARGETPRICE(String value) {
        this.TARGETPRICE = value;
    }


    /**
     * @return the iNDUSTRYNAME
     */
    public String getINDUSTRYNAME() {
        return INDUSTRYNAME;
    }


    /**
     * @param value the iNDUSTRYNAME to set
     */
    public void setINDUSTRYNAME(String value) {
        this.INDUSTRYNAME = value;
    }

	public String getPE3TYPE() {
		return PE3TYPE;
	}

	public void setPE3TYPE(String PE3TYPE) {
		this.PE3TYPE = PE3TYPE;
	}

	public String getMARKET() {
		// Only null is replaced. An empty string passes through unchanged, and getKey treats it as
		// absent.
		return MARKET==null?"":MARKET;
	}

	public void setMARKET(String MARKET) {
		this.MARKET = MARKET;
	}

	public String getKey(){
		// Market prefix plus stock code with no separator: "SH" and "600000" give "SH600000". An
		// empty market yields the bare code.
		return TextUtils.isEmpty(getMARKET())?getSTKCODE():(getMARKET()+getSTKCODE());
	}

	/**
	 * Held separately from the string fields. It stays null until setStockQuote is called.
	 */
	private StockDetail.BaseQuoteBean stockQuote;

	public StockDetail.BaseQuoteBean getStockQuote() {
		return stockQuote;
	}

	public void setStockQuote(StockDetail.BaseQuoteBean stockQuote) {
		this.stockQuote = stockQuote;
	}
}
